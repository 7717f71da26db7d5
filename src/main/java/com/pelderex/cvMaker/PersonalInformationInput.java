/*
 * Edits the CV's personal details and photo, kept in the "MyPREFERENCES" store that the text
 * section screens also use. onCreate binds the views, then fillingOldData restores stored values
 * before any listener is set. The photo button opens the system document picker, and
 * onActivityResult keeps the chosen Uri and shows it. Save writes every field with
 * savingCurrentdata and replaces this screen with ObjectiveInput. photoPath is the one piece of
 * state shared by the picker result, the preview and the save.
 */
package com.pelderex.cvMaker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

/**
 * Personal details and photo. The photo is kept as the Uri string "photoPath", which
 * FinalizeActivity loads later.
 */
public class PersonalInformationInput extends AppCompatActivity {

    /**
     * Request code that onActivityResult checks to tell the picker's answer apart from any other
     * result.
     */
    static final int PICK_PHOTO = 1;

    EditText etName, etProfTitle, etPhone, etEmail, etAddress;
    ImageView ivPhoto;
    Button btnPickPhoto, btnSave;
    SharedPreferences sharedpreferences;
    String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information_input);

        etName = findViewById(R.id.etName);
        etProfTitle = findViewById(R.id.etProfTitle);
        etPhone = findViewById(R.id.etPhone);
        etEmail = findViewById(R.id.etEmail);
        etAddress = findViewById(R.id.etAddress);
        ivPhoto = findViewById(R.id.ivPhoto);

        btnPickPhoto = findViewById(R.id.btnPickPhoto);
        btnSave = findViewById(R.id.btnSave);

        // Same file name and private mode as TextSectionInput, so every section lands in one
        // preferences store.
        sharedpreferences = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);

        fillingOldData();

        // ACTION_OPEN_DOCUMENT returns a document Uri whose read permission can be persisted in
        // onActivityResult; CATEGORY_OPENABLE limits the choice to documents that can be opened as
        // streams.
        btnPickPhoto.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_PHOTO);
        });

        btnSave.setOnClickListener(v -> {
            savingCurrentdata();
            startActivity(new Intent(PersonalInformationInput.this, ObjectiveInput.class));
            // Finishing after starting the next section means Back from ObjectiveInput does not
            // return to this screen.
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a Uri, leaves photoPath and the preview unchanged.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // The CV is drawn later, so the read access has to outlive this screen.
            getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            photoPath = uri.toString();
            showPhoto();
        }
    }

    private void savingCurrentdata() {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("name", etName.getText().toString());
        editor.putString("title", etProfTitle.getText().toString());
        editor.putString("phone", etPhone.getText().toString());
        editor.putString("email", etEmail.getText().toString());
        editor.putString("address", etAddress.getText().toString());
        // photoPath holds "" when no photo was ever chosen, and fillingOldData reads that back as
        // no photo.
        editor.putString("photoPath", photoPath);
        // apply() updates the in-memory values at once and writes to disk in the background, so
        // the next screen already sees them.
        editor.apply();
    }

    private void fillingOldData() {
        etName.setText(sharedpreferences.getString("name", ""));
        etProfTitle.setText(sharedpreferences.getString("title", ""));
        etPhone.setText(sharedpreferences.getString("phone", ""));
        etEmail.setText(sharedpreferences.getString("email", ""));
        etAddress.setText(sharedpreferences.getString("address", ""));
        // The "" default means a first run shows no photo and showPhoto skips loading.
        photoPath = sharedpreferences.getString("photoPath", "");
        showPhoto();
    }

    private void showPhoto() {
        // The application context ties the Glide load to the app rather than to this activity.
        if (!photoPath.equals(""))
            Glide.with(getApplicationContext()).load(Uri.parse(photoPath)).into(ivPhoto);
    }
}
