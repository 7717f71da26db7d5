/*
 * Launcher with three buttons, each starting one screen on top of this one: the DataMain hub for
 * building a CV, SavedCvs and CvTips. This activity is never finished, so Back from any of them
 * returns here, and no extras are passed along.
 */
package com.pelderex.cvMaker;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher screen: leads to the CV sections, the saved CVs and the tips.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btnCreateCv).setOnClickListener(v -> startActivity(new Intent(MainActivity.this, DataMain.class)));
        findViewById(R.id.btnSavedCvs).setOnClickListener(v -> startActivity(new Intent(MainActivity.this, SavedCvs.class)));
        findViewById(R.id.btnCvTips).setOnClickListener(v -> startActivity(new Intent(MainActivity.this, CvTips.class)));
    }
}
