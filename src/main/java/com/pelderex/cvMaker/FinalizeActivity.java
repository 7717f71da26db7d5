/*
 * Shows a finished CV in one of sixteen layout templates, chosen by the "id" intent extra, and
 * lets the user save it as a PDF or PNG file. onCreate inflates the chosen template into rlcv,
 * looks up its views, fills them from the "MyPREFERENCES" shared preferences and hides empty
 * education and experience records. The Save button opens a dialog. Each save choice first shows a
 * loaded interstitial ad, if there is one, then captures rlcv through getImage and writes the file
 * into MyCvs. loadInterstitial fills the shared mInterstitialAd field, which the click handlers
 * read and clear.
 */
package com.pelderex.cvMaker;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FinalizeActivity extends AppCompatActivity {

    /**
     * Template number from the "id" extra, defaulting to 1; values 1 to 16 pick cv1 to cv16.
     */
    int imgId;
    /**
     * Holds the inflated template. It is also the view getImage captures, so a saved file shows
     * exactly what this container draws.
     */
    RelativeLayout rlcv;
    Button btnSave;
    SharedPreferences sharedpreferences;
    /**
     * Null until a load succeeds, and set back to null once an ad is shown or fails to show. A
     * click while it is null saves at once, without an ad.
     */
    private InterstitialAd mInterstitialAd;

    //Views
    TextView tvName, tvProfTitle, tvphone, tvmail, tvAddress, tvObjective, tvedDuration1, tvDegreeTitle1, tvInstName1, tvAdditionalInfo1, tvedDuration2, tvDegreeTitle2, tvInstName2, tvAdditionalInfo2, tvedDuration3, tvDegreeTitle3, tvInstName3, tvAdditionalInfo3, tvedDuration4, tvDegreeTitle4, tvInstName4, tvAdditionalInfo4, tvedDuration5, tvDegreeTitle5, tvInstName5, tvAdditionalInfo5, tvexDuration1, tvDesignation1, tvCompName1, tvexDuration2, tvDesignation2, tvCompName2, tvexDuration3, tvDesignation3, tvCompName3, tvexDuration4, tvDesignation4, tvCompName4, tvexDuration5, tvDesignation5, tvCompName5, tvSkills, tvLanguages;
    ImageView ivPhoto;
    RelativeLayout rlExperienceheading, rlExperienceDetails;
    LinearLayout LLedRec1, LLedRec2, LLedRec3, LLedRec4, LLedRec5, LLexRec1, LLexRec2, LLexRec3, LLexRec4, LLexRec5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finalize);

        // Banner ad, loaded on its own and unrelated to the interstitial used when saving.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        imgId = getIntent().getIntExtra("id",1);

        rlcv = findViewById(R.id.rlCvFinal);
        btnSave = findViewById(R.id.btnSave);

        // Started early and asynchronously so an ad may already be loaded by the time the user
        // taps a save option.
        loadInterstitial();

        sharedpreferences = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);

        // subView is a throwaway inflation of the activity layout. Its root serves only as the
        // parent that gives the template LayoutParams of the right type. Because attachToRoot is
        // false, the template is never added to it.
        LayoutInflater inflater= LayoutInflater.from(getApplicationContext());
        View subView = inflater.inflate(R.layout.activity_finalize,null);


        View inflatedLayout;
        // Default inflation, so an id outside 1 to 16 (for example 0 or 17) still shows cv1
        // instead of adding a null view.
        inflatedLayout= inflater.inflate(R.layout.cv1, (ViewGroup) subView,false);

        switch (imgId){
            case 1:
                inflatedLayout= inflater.inflate(R.layout.cv1, (ViewGroup) subView,false);
                break;
            case 2:
                inflatedLayout= inflater.inflate(R.layout.cv2, (ViewGroup) subView,false);
                break;
            case 3:
                inflatedLayout= inflater.inflate(R.layout.cv3, (ViewGroup) subView,false);
                break;
            case 4:
                inflatedLayout= inflater.inflate(R.layout.cv4, (ViewGroup) subView,false);
                break;
            case 5:
                inflatedLayout= inflater.inflate(R.layout.cv5, (ViewGroup) subView,false);
                break;
            case 6:
                inflatedLayout= inflater.inflate(R.layout.cv6, (ViewGroup) subView,false);
                break;
            case 7:
                inflatedLayout= inflater.inflate(R.layout.cv7, (ViewGroup) subView,false);
                break;
            case 8:
                inflatedLayout= inflater.inflate(R.layout.cv8, (ViewGroup) subView,false);
                break;
            case 9:
                inflatedLayout= inflater.inflate(R.layout.cv9, (ViewGroup) subView,false);
                break;
            case 10:
                inflatedLayout= inflater.inflate(R.layout.cv10, (ViewGroup) subView,false);
                break;
            case 11:
                inflatedLayout= inflater.inflate(R.layout.cv11, (ViewGroup) subView,false);
                break;
            case 12:
                inflatedLayout= inflater.inflate(R.layout.cv12, (ViewGroup) subView,false);
                break;
            case 13:
                inflatedLayout= inflater.inflate(R.layout.cv13, (ViewGroup) subView,false);
                break;
            case 14:
                inflatedLayout= inflater.inflate(R.layout.cv14, (ViewGroup) subView,false);
                break;
            case 15:
                inflatedLayout= inflater.inflate(R.layout.cv15, (ViewGroup) subView,false);
                break;
            case 16:
                inflatedLayout= inflater.inflate(R.layout.cv16, (ViewGroup) subView,false);
                break;
        }
        // Must come before the lookups below, because the template's views can be found through
        // the activity only once it is part of the content view.
        rlcv.addView(inflatedLayout);

        //textviews
        rlExperienceheading = findViewById(R.id.rlExperienceheading);
        // Every cvN layout is expected to contain each id looked up here, since the results below
        // are used without null checks.
        rlExperienceDetails = findViewById(R.id.rlExperienceDetails);
        tvName = findViewById(R.id.tvName);
        tvProfTitle = findViewById(R.id.tvProfTitle);
        tvphone = findViewById(R.id.tvphone);
        tvmail = findViewById(R.id.tvmail);
        tvAddress = findViewById(R.id.tvAddress);
        tvObjective = findViewById(R.id.tvObjective);
        //ED1
        tvedDuration1 = findViewById(R.id.tvedDuration1);
        tvDegreeTitle1 = findViewById(R.id.tvDegreeTitle1);
        tvInstName1 = findViewById(R.id.tvInstName1);
        tvAdditionalInfo1 = findViewById(R.id.tvAdditionalInfo1);
        //ED2
        tvedDuration2 = findViewById(R.id.tvedDuration2);
        tvDegreeTitle2 = findViewById(R.id.tvDegreeTitle2);
        tvInstName2 = findViewById(R.id.tvInstName2);
        tvAdditionalInfo2 = findViewById(R.id.tvAdditionalInfo2);
        //ED3
        tvedDuration3 = findViewById(R.id.tvedDuration3);
        tvDegreeTitle3 = findViewById(R.id.tvDegreeTitle3);
        tvInstName3 = findViewById(R.id.tvInstName3);
        tvAdditionalInfo3 = findViewById(R.id.tvAdditionalInfo3);
        //ED4
        tvedDuration4 = findViewById(R.id.tvedDuration4);
        tvDegreeTitle4 = findViewById(R.id.tvDegreeTitle4);
        tvInstName4 = findViewById(R.id.tvInstName4);
        tvAdditionalInfo4 = findViewById(R.id.tvAdditionalInfo4);
        //ED5
        tvedDuration5 = findViewById(R.id.tvedDuration5);
        tvDegreeTitle5 = findViewById(R.id.tvDegreeTitle5);
        tvInstName5 = findViewById(R.id.tvInstName5);
        tvAdditionalInfo5 = findViewById(R.id.tvAdditionalInfo5);
        //EX1
        tvexDuration1 = findViewById(R.id.tvexDuration1);
        tvDesignation1 = findViewById(R.id.tvDesignation1);
        tvCompName1 = findViewById(R.id.tvCompName1);
        //EX2
        tvexDuration2 = findViewById(R.id.tvexDuration2);
        tvDesignation2 = findViewById(R.id.tvDesignation2);
        tvCompName2 = findViewById(R.id.tvCompName2);
        //EX3
        tvexDuration3 = findViewById(R.id.tvexDuration3);
        tvDesignation3 = findViewById(R.id.tvDesignation3);
        tvCompName3 = findViewById(R.id.tvCompName3);
        //EX4
        tvexDuration4 = findViewById(R.id.tvexDuration4);
        tvDesignation4 = findViewById(R.id.tvDesignation4);
        tvCompName4 = findViewById(R.id.tvCompName4);
        //EX5
        tvexDuration5 = findViewById(R.id.tvexDuration5);
        tvDesignation5 = findViewById(R.id.tvDesignation5);
        tvCompName5 = findViewById(R.id.tvCompName5);
        ///Skills
        tvSkills = findViewById(R.id.tvSkills);
        //Languages
        tvLanguages = findViewById(R.id.tvLanguages);
        //Photo
        ivPhoto = findViewById(R.id.ivPhoto);
        //Linear Layouts
        LLedRec1 = findViewById(R.id.LLedRec1);
        LLedRec2 = findViewById(R.id.LLedRec2);
        LLedRec3 = findViewById(R.id.LLedRec3);
        LLedRec4 = findViewById(R.id.LLedRec4);
        LLedRec5 = findViewById(R.id.LLedRec5);
        LLexRec1 = findViewById(R.id.LLexRec1);
        LLexRec2 = findViewById(R.id.LLexRec2);
        LLexRec3 = findViewById(R.id.LLexRec3);
        LLexRec4 = findViewById(R.id.LLexRec4);
        LLexRec5 = findViewById(R.id.LLexRec5);

        // A missing key reads as "", so a field the user never filled shows blank rather than
        // failing.
        tvName.setText(sharedpreferences.getString("name",""));
        tvProfTitle.setText(sharedpreferences.getString("title",""));
        tvphone.setText(sharedpreferences.getString("phone",""));
        tvmail.setText(sharedpreferences.getString("email",""));
        tvAddress.setText(sharedpreferences.getString("address",""));
        tvObjective.setText(sharedpreferences.getString("objective",""));

        //Education

        tvedDuration1.setText(String.format("%s - %s", sharedpreferences.getString("edStartYear1", ""), sharedpreferences.getString("edEndYear1", "")));
        tvDegreeTitle1.setText(sharedpreferences.getString("DegreeTitle1",""));
        tvInstName1.setText(sharedpreferences.getString("Institution1",""));
        tvAdditionalInfo1.setText(sharedpreferences.getString("edAdditionalInfo1",""));

        tvedDuration2.setText(String.format("%s - %s", sharedpreferences.getString("edStartYear2", ""), sharedpreferences.getString("edEndYear2", "")));
        tvDegreeTitle2.setText(sharedpreferences.getString("DegreeTitle2",""));
        tvInstName2.setText(sharedpreferences.getString("Institution2",""));
        tvAdditionalInfo2.setText(sharedpreferences.getString("edAdditionalInfo2",""));

        tvedDuration3.setText(String.format("%s - %s", sharedpreferences.getString("edStartYear3", ""), sharedpreferences.getString("edEndYear3", "")));
        tvDegreeTitle3.setText(sharedpreferences.getString("DegreeTitle3",""));
        tvInstName3.setText(sharedpreferences.getString("Institution3",""));
        tvAdditionalInfo3.setText(sharedpreferences.getString("edAdditionalInfo3",""));

        tvedDuration4.setText(String.format("%s - %s", sharedpreferences.getString("edStartYear4", ""), sharedpreferences.getString("edEndYear4", "")));
        tvDegreeTitle4.setText(sharedpreferences.getString("DegreeTitle4",""));
        tvInstName4.setText(sharedpreferences.getString("Institution4",""));
        tvAdditionalInfo4.setText(sharedpreferences.getString("edAdditionalInfo4",""));

        tvedDuration5.setText(String.format("%s - %s", sharedpreferences.getString("edStartYear5", ""), sharedpreferences.getString("edEndYear5", "")));
        tvDegreeTitle5.setText(sharedpreferences.getString("DegreeTitle5",""));
        tvInstName5.setText(sharedpreferences.getString("Institution5",""));
        tvAdditionalInfo5.setText(sharedpreferences.getString("edAdditionalInfo5",""));

        //Experience
        tvexDuration1.setText(String.format("%s - %s", sharedpreferences.getString("exStartYear1", ""), sharedpreferences.getString("exEndYear1", "")));
        tvDesignation1.setText(sharedpreferences.getString("Designation1",""));
        tvCompName1.setText(sharedpreferences.getString("CompName1",""));

        tvexDuration2.setText(String.format("%s - %s", sharedpreferences.getString("exStartYear2", ""), sharedpreferences.getString("exEndYear2", "")));
        tvDesignation2.setText(sharedpreferences.getString("Designation2",""));
        tvCompName2.setText(sharedpreferences.getString("CompName2",""));

        tvexDuration3.setText(String.format("%s - %s", sharedpreferences.getString("exStartYear3", ""), sharedpreferences.getString("exEndYear3", "")));
        tvDesignation3.setText(sharedpreferences.getString("Designation3",""));
        tvCompName3.setText(sharedpreferences.getString("CompName3",""));

        tvexDuration4.setText(String.format("%s - %s", sharedpreferences.getString("exStartYear4", ""), sharedpreferences.getString("exEndYear4", "")));
        tvDesignation4.setText(sharedpreferences.getString("Designation4",""));
        tvCompName4.setText(sharedpreferences.getString("CompName4",""));

        tvexDuration5.setText(String.format("%s - %s", sharedpreferences.getString("exStartYear5", ""), sharedpreferences.getString("exEndYear5", "")));
        tvDesignation5.setText(sharedpreferences.getString("Designation5",""));
        tvCompName5.setText(sharedpreferences.getString("CompName5",""));

        tvSkills.setText(sharedpreferences.getString("Skills",""));
        tvLanguages.setText(sharedpreferences.getString("Languages",""));

        // Stored as a URI string. An empty value means no photo was chosen, and the ImageView
        // keeps whatever the template defines.
        String photoPath = sharedpreferences.getString("photoPath","");
        if(!photoPath.equals(""))
            Glide.with(getApplicationContext()).load(Uri.parse(photoPath)).into(ivPhoto);


        // A record is hidden only when its degree title is empty. A record with a title but no
        // years still shows, with the duration " - ".
        if (tvDegreeTitle1.getText().toString().equals(""))
            LLedRec1.setVisibility(View.GONE);
        if (tvDegreeTitle2.getText().toString().equals(""))
            LLedRec2.setVisibility(View.GONE);
        if (tvDegreeTitle3.getText().toString().equals(""))
            LLedRec3.setVisibility(View.GONE);
        if (tvDegreeTitle4.getText().toString().equals(""))
            LLedRec4.setVisibility(View.GONE);
        if (tvDegreeTitle5.getText().toString().equals(""))
            LLedRec5.setVisibility(View.GONE);

        // Experience records are hidden by designation alone, so a company name without a
        // designation is not shown.
        if (tvDesignation1.getText().toString().equals(""))
            LLexRec1.setVisibility(View.GONE);
        if (tvDesignation2.getText().toString().equals(""))
            LLexRec2.setVisibility(View.GONE);
        if (tvDesignation3.getText().toString().equals(""))
            LLexRec3.setVisibility(View.GONE);
        if (tvDesignation4.getText().toString().equals(""))
            LLexRec4.setVisibility(View.GONE);
        if (tvDesignation5.getText().toString().equals(""))
            LLexRec5.setVisibility(View.GONE);

        // The experience heading and details go only when all five designations are empty. If even
        // one record remains, both stay visible.
        if (tvDesignation1.getText().toString().equals("")&&tvDesignation2.getText().toString().equals("")&&tvDesignation3.getText().toString().equals("")&&tvDesignation4.getText().toString().equals("")&&tvDesignation5.getText().toString().equals("")){
            rlExperienceheading.setVisibility(View.GONE);
            rlExperienceDetails.setVisibility(View.GONE);
        }

        btnSave.setOnClickListener(v -> showSaveAsdialog());
    }

    /**
     * Builds a new dialog on every tap of Save. Its three buttons either run a save, with the
     * optional ad in front, or just close it.
     */
    private void showSaveAsdialog() {
        final Dialog dialog = new Dialog(FinalizeActivity.this);
        // The title bar is removed only below API 23, so on newer versions the dialog's default
        // window decoration applies.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.save_as_dialog_layout);

        Button btnSaveAsPdf, btnSaveAsPng, btnClear;

        btnSaveAsPdf = dialog.findViewById(R.id.btnSaveAsPdf);
        btnSaveAsPng = dialog.findViewById(R.id.btnSaveAsPng);
        btnClear = dialog.findViewById(R.id.btnClear);

        btnSaveAsPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an ad loaded, the save runs after the user dismisses the ad, or when it fails
                // to show. With none loaded, it runs at once. Both paths then close this screen, open
                // SavedCvs and request a fresh ad.
                if (mInterstitialAd != null) {
                    // The callback is set before show(), so the save runs from the dismissal or
                    // failure callback rather than right after show() returns.
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            SaveAsPdf();
                            dialog.dismiss();
                            // finish() does not stop this method, so the following startActivity
                            // still runs from this activity's context.
                            finish();
                            startActivity(new Intent(FinalizeActivity.this, SavedCvs.class));
                            loadInterstitial();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Set the ad reference to null so you don't show the ad a second time.
                            mInterstitialAd = null;
                            Log.d("TAG", "The ad was shown.");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // An ad that can't be shown, for example because it expired, is dropped and the
                            // click goes on as after a dismissal.
                            mInterstitialAd = null;
                            // Calling the dismissal handler directly reuses its save-and-navigate
                            // path, so a failed ad still produces the file.
                            onAdDismissedFullScreenContent();
                        }
                    });
                    // The save continues later, in the callback above, once the ad is dismissed or
                    // fails.
                    mInterstitialAd.show(FinalizeActivity.this);
                } else {
                    SaveAsPdf();
                    dialog.dismiss();
                    finish();
                    startActivity(new Intent(FinalizeActivity.this, SavedCvs.class));
                    loadInterstitial();
                }

            }
        });

        // Follows the same ad-then-save flow as the PDF button, writing a PNG through SaveAsPng
        // instead.
        btnSaveAsPng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mInterstitialAd != null) {
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            SaveAsPng();
                            dialog.dismiss();
                            finish();
                            startActivity(new Intent(FinalizeActivity.this, SavedCvs.class));
                            loadInterstitial();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Set the ad reference to null so you don't show the ad a second time.
                            mInterstitialAd = null;
                            Log.d("TAG", "The ad was shown.");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // A failed show drops the ad and falls through to the same save path
                            // as a dismissal.
                            mInterstitialAd = null;
                            onAdDismissedFullScreenContent();
                        }
                    });
                    // As with PDF, the PNG save waits for the ad callback instead of running here.
                    mInterstitialAd.show(FinalizeActivity.this);
                } else {
                    // The no-ad path saves, closes the dialog, finishes this screen and opens
                    // SavedCvs in one go.
                    SaveAsPng();
                    dialog.dismiss();
                    finish();
                    startActivity(new Intent(FinalizeActivity.this, SavedCvs.class));
                    loadInterstitial();
                }

            }
        });

        // Closes the dialog without saving, showing an ad or loading a new one.
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The dialog stays open until one of its buttons dismisses it.
        dialog.show();
    }

    /**
     * Captures rlcv as a bitmap and writes it as a one-page PDF whose page size equals the
     * bitmap's pixel size. PdfDocument measures pages in points, so a 1080 by 1920 pixel capture
     * becomes a 1080 by 1920 point page.
     */
    private void SaveAsPdf() {
        // Files go into a MyCvs folder under the app-specific external files directory, and mkdirs
        // creates the folder on the first save.
        File folder = new File(getApplicationContext().getExternalFilesDir(null) + "/MyCvs");
        if (!folder.exists())
            folder.mkdirs();

        // Named after the current time in milliseconds, so a save at millisecond value 123456
        // writes 123456.pdf.
        final String fileName = String.format("%d.pdf", System.currentTimeMillis());
        File pdfFile = new File(folder, fileName);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(pdfFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        PdfDocument document = new PdfDocument();

        // Captured when the save runs, so the PDF reflects rlcv as it is laid out at that moment.
        Bitmap toDrawOnPDF = getImage(rlcv);


        // The page dimensions come straight from the capture, and 1 is the page number of the only
        // page.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(toDrawOnPDF.getWidth(), toDrawOnPDF.getHeight(), 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);

        Canvas canvas = page.getCanvas();
        // Drawn at the page origin with a null Paint, so the bitmap is copied without scaling or
        // filtering.
        canvas.drawBitmap(toDrawOnPDF, 0, 0, null);
        document.finishPage(page);

        try {
            // writeTo must follow finishPage; PdfDocument does not write while a page is still
            // open.
            document.writeTo(fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Releases the document's native resources; nothing is written to it after this.
        document.close();
        Toast.makeText(getApplicationContext(), "Saved as pdf Successfully", Toast.LENGTH_LONG).show();
    }
    /**
     * Writes the captured CV as a PNG image, matching its .png name. The file is named after the
     * current time in milliseconds.
     */
    private void SaveAsPng(){
        // Uses the same MyCvs folder and millisecond naming as SaveAsPdf, so both formats are
        // listed side by side.
        FileOutputStream fos = null;
        File folder = new File(getApplicationContext().getExternalFilesDir(null) + "/MyCvs");
        if (!folder.exists())
            folder.mkdirs();

        final String fileName = String.format("%d.png", System.currentTimeMillis());
        File file = new File(folder, fileName);
        try {
            fos = new FileOutputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Captured after the output stream is opened, so an empty file may exist before any pixels
        // are written.
        Bitmap toDrawOnPng = getImage(rlcv);

        // PNG is lossless, so Bitmap.compress ignores the quality value of 100 for this format.
        toDrawOnPng.compress(Bitmap.CompressFormat.PNG, 100, fos);
        try {
            // flush and close are wrapped separately, so a failure in flush still lets close be
            // attempted.
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(getApplicationContext(), "Successfully Saved CV as jpg", Toast.LENGTH_SHORT).show();
    }

    //Get Bitmap of cv
    private static Bitmap getImage(View v) {
        // The drawing cache renders the view at its current laid-out size. The view must therefore
        // already have been measured and laid out, which holds here because the only callers run
        // from button clicks.
        v.setDrawingCacheEnabled(true);
        // createBitmap copies the cached bitmap, so the returned image stays valid after the next
        // line disables the cache and drops its bitmap.
        Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        return b;
    }

    /**
     * Writes a bitmap as a JPEG named "card_" plus the day, month, year, an underscore, then hour,
     * minute and second. It then asks the media scanner to index the file.
     */
    private void storeImage(Bitmap bmp) {
        try {
            File folder =  new File(getApplicationContext().getExternalFilesDir(null) + "/MyCvs");
            if (!folder.exists())
                folder.mkdirs();
            // With second-level resolution, two saves within the same second produce the same
            // name.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyy_HHmmss");
            String format = simpleDateFormat.format(new Date());
            File file = new File(folder.getAbsolutePath()+"/"+"card_"+format+".jpg");
            Log.e("path...",""+file.getAbsolutePath());
            FileOutputStream out =new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality, the least compression loss.
            bmp.compress(Bitmap.CompressFormat.JPEG,100,out);
            out.close();
            // The scan runs asynchronously; its completion callback only logs the path and the
            // resulting content URI.
            MediaScannerConnection.scanFile(this,
                    new String[] { file.toString() }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
            Toast.makeText(getApplicationContext(), "Successfully Saved Image", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests an interstitial using the ad unit id from R.string.interes_id. The result arrives
     * later through the callback, so a save tapped before it returns takes the no-ad path.
     */
    private void loadInterstitial() {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(FinalizeActivity.this, getString(R.string.interes_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("t", "onAdLoaded");

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("t", loadAdError.getMessage());
                        // Clearing the field on failure makes the next save skip the ad instead of
                        // reusing an earlier one.
                        mInterstitialAd = null;
                    }
                });
    }
}
