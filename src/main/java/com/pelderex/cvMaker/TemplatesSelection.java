/*
 * Shows a two-column grid of sixteen CV templates with a banner ad above it. onCreate sets the
 * layout, starts the ad load, builds a fixed array of TemplateModel entries and passes it with
 * this activity to TemplatesAdapter, which renders each entry in the RecyclerView.
 */
package com.pelderex.cvMaker;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelderex.cvMaker.adapter.TemplatesAdapter;
import com.pelderex.cvMaker.model.TemplateModel;

public class TemplatesSelection extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_templates_selection);

        // The ad request is built with no extra targeting and loads in the background while the
        // rest of onCreate runs.
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Each entry pairs a drawable preview with its number as a text label, so array index 0
        // holds template1 labelled "1".
        TemplateModel[] templates= {
                new TemplateModel(R.drawable.template1,"1"),
                new TemplateModel(R.drawable.template2,"2"),
                new TemplateModel(R.drawable.template3,"3"),
                new TemplateModel(R.drawable.template4,"4"),
                new TemplateModel(R.drawable.template5,"5"),
                new TemplateModel(R.drawable.template6,"6"),
                new TemplateModel(R.drawable.template7,"7"),
                new TemplateModel(R.drawable.template8,"8"),
                new TemplateModel(R.drawable.template9,"9"),
                new TemplateModel(R.drawable.template10,"10"),
                new TemplateModel(R.drawable.template11,"11"),
                new TemplateModel(R.drawable.template12,"12"),
                new TemplateModel(R.drawable.template13,"13"),
                new TemplateModel(R.drawable.template14,"14"),
                new TemplateModel(R.drawable.template15,"15"),
                new TemplateModel(R.drawable.template16,"16")
        };


        RecyclerView rvTemplates = findViewById(R.id.rvTemplates);
        TemplatesAdapter templatesAdapter=new TemplatesAdapter(this,templates);
        // The grid's own size does not depend on its contents, so RecyclerView can skip a full
        // relayout when items change.
        rvTemplates.setHasFixedSize(true);
        // A span count of 2 lays out the sixteen templates as eight rows of two.
        rvTemplates.setLayoutManager(new GridLayoutManager(this,2));
        rvTemplates.setAdapter(templatesAdapter);
    }
}
