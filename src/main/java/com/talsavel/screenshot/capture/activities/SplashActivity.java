package com.talsavel.screenshot.capture.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: opens the main screen.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Set once a screenshot has been saved.
     */
    public static boolean isRate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
