/*
 * Base screen for a CV section made of one text field. Each subclass passes its layout, field id,
 * preferences key and following screen to the constructor, and onCreate uses them to inflate the
 * layout, restore the stored text and wire Save. Save writes the text under the key, starts next
 * when it is non-null, and finishes this screen in both cases, so a null next just returns to the
 * screen below.
 */
package com.pelderex.cvMaker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A CV section that is one multi-line text, saved in "MyPREFERENCES" under its key. Save stores it
 * and opens the next section, if there is one, in place of this screen.
 */
public abstract class TextSectionInput extends AppCompatActivity {

    /**
     * Set by the subclass constructor, which runs before onCreate, so they are ready when the
     * screen is built.
     */
    private final int layoutId, fieldId;
    private final String key;
    private final Class<?> next;

    EditText etText;
    Button btnSave;
    SharedPreferences sharedpreferences;

    TextSectionInput(int layoutId, int fieldId, String key, Class<?> next) {
        this.layoutId = layoutId;
        this.fieldId = fieldId;
        this.key = key;
        this.next = next;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);

        etText = findViewById(fieldId);
        btnSave = findViewById(R.id.btnSave);

        sharedpreferences = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);

        // Must run after etText is bound, or the restored text has nowhere to go.
        fillingOldData();

        btnSave.setOnClickListener(v -> {
            savingCurrentdata();
            if (next != null)
                startActivity(new Intent(TextSectionInput.this, next));
            finish();
        });
    }

    private void savingCurrentdata() {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(key, etText.getText().toString());
        editor.apply();
    }

    private void fillingOldData() {
        etText.setText(sharedpreferences.getString(key, ""));
    }
}
