/*
 * Shows the walker layout and, as soon as it is created, starts the Walkie intro screen on top of
 * itself without finishing.
 */
package com.selberex.downloadfortwitter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.selberex.downloadfortwitter.Walkerz.Walkie;

public class Walker extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.walker);

        startActivity(new Intent(this,Walkie.class));


    }
}
