/*
 * Shows the splash layout and, from onCreate, posts a SplashDelayedTask on the main thread's
 * Handler to run 2000 ms later. isResumed is true only between onResume and onPause.
 * openMainActivity starts MainActivity and finishes the splash so Back cannot return to it.
 */
package com.lanvirel.edgeblurapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.blur.SplashDelayedTask;

/**
 * Launcher screen: after a short delay SplashDelayedTask opens MainActivity, but only while this
 * screen is resumed.
 */
public class SplashActivity extends AppCompatActivity {
    public boolean isResumed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(new SplashDelayedTask(this), 2000);
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public void onPause() {
        isResumed = false;
        super.onPause();
    }

    public void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
