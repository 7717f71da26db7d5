/*
 * Edits up to five education records stored in the MyPREFERENCES shared preferences, showing one
 * record in the form at a time. counter picks the slot, and every key is a field prefix plus the
 * counter, for example DegreeTitle2 for the second record. Save writes the current slot, then
 * opens ExperienceInput and closes this screen. Add Another writes the slot, moves the counter on
 * and loads the next slot's stored values. Each time the screen opens, it starts again at slot 1.
 */
package com.pelderex.cvMaker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class EducationInput extends AppCompatActivity {

    EditText etStartYear, etEndYear, etDegreeTitle, etInstitution, etAdditionalInfo;
    Button btnAddAnother, btnSave;
    SharedPreferences sharedpreferences;
    /**
     * Current record slot, from 1 to 5, appended to every preference key this screen reads or
     * writes.
     */
    int counter = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education_input);

        etStartYear = findViewById(R.id.etStartYear);
        etEndYear = findViewById(R.id.etEndYear);
        etDegreeTitle = findViewById(R.id.etDegreeTitle);
        etInstitution = findViewById(R.id.etInstName);
        etAdditionalInfo = findViewById(R.id.etAdditionalInfo);

        btnAddAnother = findViewById(R.id.btnAddAnother);
        btnSave = findViewById(R.id.btnSave);

        sharedpreferences = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Shows slot 1's saved values, or empty fields where nothing was saved.
        fillingOldData();

        // Saves before navigating; finish removes this screen so it is not left on the back stack.
        btnSave.setOnClickListener(v -> {
            savingCurrentdata();
            startActivity(new Intent(EducationInput.this, ExperienceInput.class));
            finish();
        });

        btnAddAnother.setOnClickListener(v -> {
            // Saving with the old counter keeps the typed values in their own slot: with counter 2
            // they go to keys such as DegreeTitle2, and only then does counter become 3.
            savingCurrentdata();
            counter++;
            // Up to slot 5 the fields are reset to that slot's saved data. Past 5, only a toast
            // appears, the counter stays on 5 and the fields keep their text.
            if (counter <= 5) {
                clearingcurrentdata();
                fillingOldData();
            } else {
                Toast.makeText(getApplicationContext(), "Currently only 5 records are supported", Toast.LENGTH_SHORT).show();
                counter = 5;
            }
        });
    }

    private void clearingcurrentdata() {
        etStartYear.setText("");
        etEndYear.setText("");
        etDegreeTitle.setText("");
        etInstitution.setText("");
        etAdditionalInfo.setText("");
    }

    /**
     * Writes all five fields under the current slot's keys; apply updates the in-memory
     * preferences at once and writes to disk in the background, so fillingOldData sees the values
     * straight away.
     */
    private void savingCurrentdata() {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("edStartYear" + counter, etStartYear.getText().toString());
        editor.putString("edEndYear" + counter, etEndYear.getText().toString());
        editor.putString("DegreeTitle" + counter, etDegreeTitle.getText().toString());
        editor.putString("Institution" + counter, etInstitution.getText().toString());
        editor.putString("edAdditionalInfo" + counter, etAdditionalInfo.getText().toString());
        editor.apply();
    }

    /**
     * Reads the current slot back into the fields; missing keys give empty text, so unused slots
     * come up blank.
     */
    private void fillingOldData() {
        etStartYear.setText(sharedpreferences.getString("edStartYear" + counter, ""));
        etEndYear.setText(sharedpreferences.getString("edEndYear" + counter, ""));
        etDegreeTitle.setText(sharedpreferences.getString("DegreeTitle" + counter, ""));
        etInstitution.setText(sharedpreferences.getString("Institution" + counter, ""));
        etAdditionalInfo.setText(sharedpreferences.getString("edAdditionalInfo" + counter, ""));

    }
}
