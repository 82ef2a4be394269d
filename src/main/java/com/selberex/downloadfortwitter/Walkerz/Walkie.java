/*
 * Runs a four-slide intro built from string and image resources. Pressing done offers a bottom
 * dialog, and accepting it starts a CopyVideo task. The task shows a blocking progress dialog,
 * copies the bundled video to external storage if it is not already there, and then asks another
 * app to play it. The task and the activity share the video path and progressDialog fields.
 */
package com.selberex.downloadfortwitter.Walkerz;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.github.paolorotolo.appintro.AppIntro2;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.selberex.downloadfortwitter.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Walkie extends AppIntro2 {
    /**
     * Finishing only removes this intro, so the screen beneath it on the back stack shows again.
     */
    private void loadMainActivity() {
        finish();
    }
    /**
     * Set in doInBackground and read in onPostExecute, which always runs after it on the main
     * thread.
     */
    String video;
    AlertDialog alertDialog;
    ProgressDialog progressDialog;

    @Override
    public void init(Bundle savedInstanceState)
    {

        // Write access is needed later, when the video is copied into the external storage root.
        askForPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WAKE_LOCK, Manifest.permission.GET_ACCOUNTS}, 2);


        String title_1 = getApplicationContext().getResources().getString(R.string.title_1);
        String desc_1 = getApplicationContext().getResources().getString(R.string.desc_1);

        String title_2 = getApplicationContext().getResources().getString(R.string.title_2);
        String desc_2 = getApplicationContext().getResources().getString(R.string.desc_2);

        String title_3 = getApplicationContext().getResources().getString(R.string.title_3);
        String desc_3 = getApplicationContext().getResources().getString(R.string.desc_3);

        String title_5 = getApplicationContext().getResources().getString(R.string.title_5);
        String desc_5 = getApplicationContext().getResources().getString(R.string.desc_5);


        // All four slides share one background colour, and the fourth slide uses the title_5 and
        // desc_5 strings.
        addSlide(AppIntroFragment.newInstance(title_1, desc_1, R.mipmap.a0, Color.parseColor("#0084b4")));
        addSlide(AppIntroFragment.newInstance(title_2, desc_2, R.mipmap.a1, Color.parseColor("#0084b4")));
        addSlide(AppIntroFragment.newInstance(title_3, desc_3, R.mipmap.a2, Color.parseColor("#0084b4")));
         addSlide(AppIntroFragment.newInstance(title_5, desc_5, R.mipmap.a3, Color.parseColor("#0084b4")));

    }
    @Override
    public void onNextPressed() {
    }

    @Override
    public void onDonePressed() {

        // Done does not close the activity here; it only offers the tutorial video.
        offerVideo();


    }

    @Override
    public void onSlideChanged() {
    }

    /**
     * It is public, returns nothing and takes a single View, which is the signature a layout
     * onClick handler requires.
     */
    public void getStarted(View v){
        loadMainActivity();
    }
    public void offerVideo() {
        new BottomDialog.Builder(this)
                .setTitle("Watch Tutorial Video")
                .setContent("Would you like to watch a short demo videos on how to use the app?")
                .setIcon(R.drawable.gif)
                .setPositiveText("Watch Video")

                .onPositive(new BottomDialog.ButtonCallback() {
                    @Override
                  public void onClick(BottomDialog dialog) {
                        // A new task is built on each tap because an AsyncTask instance can be
                        // executed only once.
                        new CopyVideo().execute();


                    }
                }).show();
    }

    private class CopyVideo extends AsyncTask<String, Void, String> {



        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Because it cannot be cancelled, the dialog stays until onPostExecute dismisses it,
            // whether or not the copy succeeded.
            progressDialog = new ProgressDialog(Walkie.this);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("working");
            progressDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog
            progressDialog.show();
        }

        // Copies the bundled tutorial video to external storage unless it is already there
        @Override
        protected String doInBackground(String... sUrl) {

            // With a storage root of /storage/emulated/0, for example, this becomes
            // /storage/emulated/0/twitty/videos.mp4.
            video = Environment.getExternalStorageDirectory().getAbsolutePath() + "/twitty/videos.mp4";
            File cookie = new File(video);
            // Any existing file at the path counts as done, and the copy is skipped without
            // checking the file's contents.
            if (cookie.exists()) {
            } else {

                File tempz = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/twitty");
                if (!tempz.exists()) {
                    tempz.mkdirs();
                }


                // Only one resource is listed, so the loop runs once, and every entry would be
                // written to the same videos.mp4 name.
                int videos[] = new int[]{
                        R.raw.videos};
                int i;
                for (i = 0; i < videos.length; i++) {
                    try {
                        String path = Environment.getExternalStorageDirectory() + "/twitty";
                        File fil = new File(path);
                        // mkdirs returns false when the folder already exists, so the isDirectory
                        // check lets the copy go ahead in that case.
                        if (fil.mkdirs() || fil.isDirectory()) {
                            String fileName = "videos.mp4";
                            copy(videos[i], path + File.separator + fileName);
                        }
                    } catch (IOException e) {
                        // A failed copy is logged and its partial file removed, so the next
                        // tap copies again.
                        e.printStackTrace();
                        cookie.delete();
                    }
                }
            }
            // The result is not used to find the file; onPostExecute reads the video field
            // instead.
            return "hello";
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            // setDataAndType below replaces this parsed Uri with a file Uri and sets the mp4 MIME
            // type.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(video));
            File file = new File(video);
            intent.setDataAndType(Uri.fromFile(file), "video/mp4");
            // When the copy has failed and the file was deleted, nothing is launched. When no
            // player is installed, the exception is only printed.
            if (file.exists()) {
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Streams the raw resource in 1024-byte chunks until read returns -1 at the end. Both streams
     * are closed in finally even when writing fails. The null check covers a FileOutputStream
     * constructor that throws before fos is assigned.
     */
    private void copy(int id, String out) throws IOException {
        InputStream ins = getResources().openRawResource(id);
        FileOutputStream fos = null;
        byte[] buff = new byte[1024];
        int read;
        try {
            fos = new FileOutputStream(out);
            while ((read = ins.read(buff)) > 0) {
                fos.write(buff, 0, read);
            }
        } finally {
            ins.close();
            if (fos != null) fos.close();
        }
    }
}
