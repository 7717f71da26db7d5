/*
 * Hub screen that lists the CV sections: each section opens its input screen, and the next button
 * opens template selection. Objective, Education and Next share one interstitial held in
 * mInterstitialAd. If an ad has loaded, it is shown and the target screen starts only when the ad
 * is dismissed or fails to show; otherwise the screen starts at once. loadInterstitial fills that
 * field asynchronously when the screen is created and after each gated navigation. The field is
 * cleared as soon as an ad shows, so later clicks fall back to direct navigation until a new ad
 * loads.
 */
package com.pelderex.cvMaker;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class DataMain extends AppCompatActivity {

    LinearLayout cvPersonalInfo, cvObjective, cvExperience, cvEducation, cvSkills, cvLanguages;
    Button btnNext;

    /**
     * Set by the load callback in loadInterstitial and cleared when an ad shows, fails to show or
     * fails to load; while it is null, gated clicks navigate directly.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_main);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Starts the first interstitial load right away so an ad may be ready by the first gated
        // click; until the callback runs, mInterstitialAd stays null.
        loadInterstitial();

        cvPersonalInfo = findViewById(R.id.cvPersonalInfo);
        cvObjective = findViewById(R.id.cvObjective);
        cvEducation = findViewById(R.id.cvEducation);
        cvExperience = findViewById(R.id.cvExperience);
        cvSkills = findViewById(R.id.cvSkills);
        cvLanguages = findViewById(R.id.cvLanguages);
        btnNext = findViewById(R.id.btnNext);

        // Personal info opens without an ad, as do Experience, Skills and Languages below.
        cvPersonalInfo.setOnClickListener(v -> startActivity(new Intent(DataMain.this, PersonalInformationInput.class)));

        // The full-screen callback is set again on every click, so dismissing the ad leads to this
        // button's own target, ObjectiveInput.
        cvObjective.setOnClickListener(v -> {

            if (mInterstitialAd != null) {
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Runs after the user closes the ad; loading here refills mInterstitialAd
                        // for the next gated click.
                        startActivity(new Intent(DataMain.this, ObjectiveInput.class));
                        loadInterstitial();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared as soon as the ad is on screen, so a later click does not try to
                        // show the same ad object again.
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad was shown.");

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // An ad that can't be shown, for example because it expired, is dropped and the
                        // click goes on as after a dismissal.
                        mInterstitialAd = null;
                        onAdDismissedFullScreenContent();
                    }
                });
                // Nothing starts here; navigation waits for the dismissal or failure callback.
                mInterstitialAd.show(DataMain.this);
            } else {
                // No ad is ready, so the screen starts at once and a load is tried for the next
                // click.
                startActivity(new Intent(DataMain.this, ObjectiveInput.class));
                loadInterstitial();
            }

        });
        // Education uses the same ad gate as Objective, with EducationInput as the target.
        cvEducation.setOnClickListener(v -> {

            if (mInterstitialAd != null) {
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        startActivity(new Intent(DataMain.this, EducationInput.class));
                        loadInterstitial();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad was shown.");

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        mInterstitialAd = null;
                        onAdDismissedFullScreenContent();
                    }
                });
                mInterstitialAd.show(DataMain.this);
            } else {
                startActivity(new Intent(DataMain.this, EducationInput.class));
                loadInterstitial();
            }

        });
        cvExperience.setOnClickListener(v -> startActivity(new Intent(DataMain.this, ExperienceInput.class)));
        cvSkills.setOnClickListener(v -> startActivity(new Intent(DataMain.this, SkillsInput.class)));
        cvLanguages.setOnClickListener(v -> startActivity(new Intent(DataMain.this, LanguagesInput.class)));
        // Next leads to TemplatesSelection through the same ad gate.
        btnNext.setOnClickListener(v -> {

            if (mInterstitialAd != null) {
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        startActivity(new Intent(DataMain.this, TemplatesSelection.class));
                        loadInterstitial();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad was shown.");

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        mInterstitialAd = null;
                        onAdDismissedFullScreenContent();
                    }
                });
                mInterstitialAd.show(DataMain.this);
            } else {
                startActivity(new Intent(DataMain.this, TemplatesSelection.class));
                loadInterstitial();
            }

        });
    }

    /**
     * Requests an interstitial for the ad unit id in string resource interes_id. The result
     * arrives later through the callback, which stores it or sets null on failure, so code running
     * before then still sees the old value.
     */
    final void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interes_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i("t", "onAdLoaded");

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("t", loadAdError.getMessage());
                        // With no ad stored, the next gated click navigates at once and starts
                        // another load.
                        mInterstitialAd = null;
                    }
                });
    }
}
