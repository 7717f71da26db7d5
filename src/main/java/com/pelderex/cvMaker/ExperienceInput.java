/*
 * Edits up to five work experience records (start and end year, designation, company name) in the
 * same MyPREFERENCES file, keyed by a prefix plus the counter, from exStartYear1 to CompName5.
 * Save is gated by an interstitial. If an ad has loaded, it is shown, and only after the ad closes
 * or fails to show is the slot saved, SkillsInput started and this screen finished. Without an ad,
 * all of that happens at once. Add Another saves the slot without any ad and moves to the next
 * one.
 */
package com.pelderex.cvMaker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class ExperienceInput extends AppCompatActivity {
    EditText etStartYear, etEndYear, etDesignation, etCompName;
    Button btnAddAnother, btnSave;
    SharedPreferences sharedpreferences;
    /**
     * Current slot, from 1 to 5, appended to every preference key; it starts at 1 each time the
     * screen opens.
     */
    int counter = 1;

    /**
     * Loaded interstitial or null; while it is null, Save acts at once.
     */
    InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience_input);

        etStartYear = findViewById(R.id.etStartYear);
        etEndYear = findViewById(R.id.etEndYear);
        etDesignation = findViewById(R.id.etDesignation);
        etCompName = findViewById(R.id.etCompName);

        btnAddAnother = findViewById(R.id.btnAddAnother);
        btnSave = findViewById(R.id.btnSave);
        sharedpreferences = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);

        // The load starts before the banner; until its callback runs, Save takes the no-ad path.
        loadInterstitial();
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        fillingOldData();

        btnSave.setOnClickListener(v -> {
            if (mInterstitialAd != null) {
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Saving is deferred until here, so the fields are read only after the ad
                        // has closed.
                        savingCurrentdata();
                        startActivity(new Intent(ExperienceInput.this, SkillsInput.class));
                        finish();
                        loadInterstitial();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared once the ad is on screen, so a later Save click does not try to
                        // show the same ad again.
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
                // Nothing is saved or started here; the callback does that.
                mInterstitialAd.show(ExperienceInput.this);
            } else {
                // No ad is ready: save, move on to SkillsInput and close this screen straight
                // away.
                savingCurrentdata();
                startActivity(new Intent(ExperienceInput.this, SkillsInput.class));
                finish();
                loadInterstitial();
            }

        });

        btnAddAnother.setOnClickListener(v -> {
            // Add Another shows no ad. It saves under the old counter before changing it, so
            // counter 1 writes exStartYear1 and the other slot-1 keys, then moves to 2.
            savingCurrentdata();
            counter++;
            if (counter <= 5) {
                clearingcurrentdata();
                fillingOldData();
            } else {
                Toast.makeText(getApplicationContext(), "Currently only 5 records are supported", Toast.LENGTH_SHORT).show();
                // The fields still hold record 5, so a later save keeps to that slot.
                counter = 5;
            }
        });
    }

    private void clearingcurrentdata() {
        etStartYear.setText("");
        etEndYear.setText("");
        etDesignation.setText("");
        etCompName.setText("");
    }

    /**
     * Writes the four fields under the current slot's keys; apply updates the in-memory
     * preferences at once and writes to disk in the background.
     */
    final void savingCurrentdata() {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("exStartYear" + counter, etStartYear.getText().toString());
        editor.putString("exEndYear" + counter, etEndYear.getText().toString());
        editor.putString("Designation" + counter, etDesignation.getText().toString());
        editor.putString("CompName" + counter, etCompName.getText().toString());
        editor.apply();
    }

    /**
     * Loads the current slot into the fields; keys never saved come back as empty text.
     */
    private void fillingOldData() {
        etStartYear.setText(sharedpreferences.getString("exStartYear" + counter, ""));
        etEndYear.setText(sharedpreferences.getString("exEndYear" + counter, ""));
        etDesignation.setText(sharedpreferences.getString("Designation" + counter, ""));
        etCompName.setText(sharedpreferences.getString("CompName" + counter, ""));

    }

    /**
     * Asks for an interstitial for the ad unit id in resource interes_id and does not wait; the
     * callback later stores the ad, or null if loading fails.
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
                        // A failed load keeps Save on the direct path until another load succeeds.
                        mInterstitialAd = null;
                    }
                });
    }
}
