/*
 * Screen that shows the activity_cvtips layout and fills its banner with a single ad request; it
 * keeps no state and handles no input.
 */
package com.pelderex.cvMaker;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CvTips extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cvtips);


        // The layout must hold an AdView with id adView, or findViewById returns null and the
        // loadAd call below throws.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
