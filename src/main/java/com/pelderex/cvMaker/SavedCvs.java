/*
 * Builds the saved-CV list once, in onCreate, by scanning the MyCvs folder under the app's
 * external files directory. Each file becomes a DocModel of its name, absolute path and
 * dot-included extension, and the list goes to DocViewAdapter. An empty list makes the tvNoCvs
 * message visible.
 */
package com.pelderex.cvMaker;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelderex.cvMaker.adapter.DocViewAdapter;
import com.pelderex.cvMaker.model.DocModel;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the CVs that FinalizeActivity saved in the MyCvs folder. DocViewAdapter restarts this
 * screen through its intent once the last one is deleted.
 */
public class SavedCvs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_cvs);

        ArrayList<DocModel> docs = new ArrayList<>();
        File[] files = new File(getApplicationContext().getExternalFilesDir(null) + "/MyCvs").listFiles();
        // listFiles returns null when the folder does not exist yet, for example before the first
        // save, and that case counts as no CVs.
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                // The extension starts at the last dot, so "2.png" gives ".png".
                docs.add(new DocModel(name, file.getAbsolutePath(), name.substring(name.lastIndexOf('.'))));
            }
        }

        TextView tvNoCvs = findViewById(R.id.tvNoCvs);
        if (docs.isEmpty())
            tvNoCvs.setVisibility(View.VISIBLE);

        RecyclerView rvSavedCvs = findViewById(R.id.rvSavedCvs);
        rvSavedCvs.setLayoutManager(new LinearLayoutManager(this));
        rvSavedCvs.setAdapter(new DocViewAdapter(docs, this));
    }
}
