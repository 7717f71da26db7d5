/*
 * Robolectric tests of the template picker and the finished-CV screen. Each CV test writes section
 * values into the shared preferences, then builds FinalizeActivity with an "id" extra through
 * finalizeTemplate. The tests check which record rows show, the template's colour, the photo, and
 * what the Save dialog's buttons write into the MyCvs folder. saveVia drives the whole save path
 * and returns the single file it produced.
 */
package com.pelderex.cvMaker;

import static android.os.Looper.getMainLooper;
import static com.pelderex.cvMaker.TestSupport.next;
import static com.pelderex.cvMaker.TestSupport.photo;
import static com.pelderex.cvMaker.TestSupport.prefs;
import static com.pelderex.cvMaker.TestSupport.text;
import static com.pelderex.cvMaker.TestSupport.waitForDrawable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CvTest {

    /**
     * Template 3's colour as an opaque ARGB int; it is compared exactly with the photo column's
     * background and, within a tolerance, with a pixel of the saved image.
     */
    private static final int TEMPLATE_3_COLOUR = 0xFFC62828;

    /**
     * The folder that FinalizeActivity saves into and SavedCvs lists.
     */
    private final File myCvs = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "MyCvs");

    /**
     * setup() runs create, start and resume, so the CV is filled in and shown before the test
     * reads it.
     */
    private FinalizeActivity finalizeTemplate(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinalizeActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(FinalizeActivity.class, intent).setup().get();
    }

    /**
     * Stores one complete education record, a second degree title and one experience record;
     * passing "" for education2 and designation1 lets a test check that empty records are hidden.
     */
    private void saveCv(String education2, String designation1) {
        prefs().edit().putString("name", "Ada Lovelace").putString("DegreeTitle1", "BSc").putString("Institution1", "Uni")
                .putString("edStartYear1", "2010").putString("edEndYear1", "2014").putString("DegreeTitle2", education2)
                .putString("Designation1", designation1).putString("CompName1", "Acme").apply();
    }

    /** Saves through the dialog's button, with a ready ad of that age (past an hour, it has expired). */
    private File saveVia(int button, Duration adAge) {
        // Always template 3, whose colour the image test checks.
        FinalizeActivity cv = finalizeTemplate(3);
        shadowOf(getMainLooper()).idleFor(adAge);
        cv.findViewById(R.id.btnSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // After a save the screen moves on to SavedCvs and finishes, and exactly one file exists,
        // so the caller can inspect it without knowing its name.
        assertEquals(SavedCvs.class.getName(), next(cv));
        assertTrue(cv.isFinishing());
        File[] saved = myCvs.listFiles();
        assertEquals(1, saved.length);
        return saved[0];
    }

    @Test
    public void tappingATemplateOpensItsCv() {
        TemplatesSelection selection = Robolectric.buildActivity(TemplatesSelection.class).setup().get();
        RecyclerView templates = selection.findViewById(R.id.rvTemplates);
        // Sixteen templates, laid out two per row.
        assertEquals(16, templates.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) templates.getLayoutManager()).getSpanCount());

        // Scrolling first makes sure position 12 has a bound holder, and idling lets that layout
        // pass run.
        templates.scrollToPosition(12);
        shadowOf(getMainLooper()).idle();
        RecyclerView.ViewHolder holder = templates.findViewHolderForAdapterPosition(12);
        // Position 12 is labelled "13", and that label becomes the id extra below.
        assertEquals("13", ((TextView) holder.itemView.findViewById(R.id.tvTemplateName)).getText().toString());
        holder.itemView.performClick();
        Intent started = shadowOf(selection).getNextStartedActivity();
        assertEquals(FinalizeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(13, started.getIntExtra("id", 0));
    }

    @Test
    public void cvShowsSavedDataHidesEmptyRecordsAndShowsThePhoto() throws Exception {
        saveCv("MSc", "Engineer");
        // A real image file in the cache dir; its file Uri is stored as photoPath, so
        // FinalizeActivity loads it as it would a picked photo.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(photo());
        }
        prefs().edit().putString("photoPath", Uri.fromFile(photo).toString()).apply();

        FinalizeActivity cv = finalizeTemplate(3);
        assertEquals("Ada Lovelace", text(cv, R.id.tvName));
        // Start and end years are joined as "2010 - 2014".
        assertEquals("2010 - 2014", text(cv, R.id.tvedDuration1));
        // Record 2 shows because DegreeTitle2 is set; records with nothing saved stay hidden.
        int[] visible = {R.id.LLedRec1, R.id.LLedRec2, R.id.LLexRec1, R.id.rlExperienceheading, R.id.rlExperienceDetails};
        for (int id : visible)
            assertEquals(View.VISIBLE, cv.findViewById(id).getVisibility());
        int[] hidden = {R.id.LLedRec3, R.id.LLedRec4, R.id.LLedRec5, R.id.LLexRec2, R.id.LLexRec5};
        for (int id : hidden)
            assertEquals(View.GONE, cv.findViewById(id).getVisibility());
        // Template 3's own colour.
        assertEquals(TEMPLATE_3_COLOUR, ((ColorDrawable) ((View) cv.ivPhoto.getParent()).getBackground()).getColor());
        // Glide loads the photo asynchronously, so the test waits for it before checking the
        // drawable.
        waitForDrawable(cv.ivPhoto);
        assertNotNull(cv.ivPhoto.getDrawable());
    }

    @Test
    public void experienceIsHiddenWithNoDesignation() {
        // With every optional value empty, the experience heading and details and education record
        // 2 are all hidden.
        saveCv("", "");
        FinalizeActivity cv = finalizeTemplate(1);
        assertEquals(View.GONE, cv.findViewById(R.id.rlExperienceheading).getVisibility());
        assertEquals(View.GONE, cv.findViewById(R.id.rlExperienceDetails).getVisibility());
        assertEquals(View.GONE, cv.findViewById(R.id.LLedRec2).getVisibility());
    }

    @Test
    public void saveAsPdfWritesAOnePagePdfOfTheCv() throws Exception {
        saveCv("MSc", "Engineer");
        // This save runs with a fresh ad and the image save with an expired one, so both ad cases
        // are covered.
        File pdf = saveVia(R.id.btnSaveAsPdf, Duration.ZERO);
        assertTrue(pdf.getName().endsWith(".pdf"));
        assertEquals("Saved as pdf Successfully", ShadowToast.getTextOfLatestToast());
        // PDFBox must be able to open the file, and the whole CV must fit on one page.
        try (PDDocument document = Loader.loadPDF(pdf)) {
            assertEquals(1, document.getNumberOfPages());
        }
    }

    @Test
    public void saveAsImageWritesTheCvAsAnImage() {
        saveCv("MSc", "Engineer");
        File image = saveVia(R.id.btnSaveAsPng, Duration.ofHours(2));
        assertTrue(image.getName().endsWith(".png"));
        assertEquals("Successfully Saved CV as jpg", ShadowToast.getTextOfLatestToast());
        Bitmap bitmap = BitmapFactory.decodeFile(image.getPath());
        // The template's coloured column runs down the CV's left side.
        int pixel = bitmap.getPixel(4, bitmap.getHeight() - 4);
        // Red and green must each be within 15 of the template colour; blue is not checked.
        assertTrue(Math.abs(Color.red(pixel) - Color.red(TEMPLATE_3_COLOUR)) < 16);
        assertTrue(Math.abs(Color.green(pixel) - Color.green(TEMPLATE_3_COLOUR)) < 16);
    }

    @Test
    public void cancelClosesTheDialogAndSavesNothing() {
        FinalizeActivity cv = finalizeTemplate(1);
        cv.findViewById(R.id.btnSave).performClick();
        // btnClear is the dialog's cancel button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClear).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, next(cv));
        // The folder may not exist at all when nothing was ever saved, so both cases count as
        // empty.
        assertTrue(!myCvs.exists() || myCvs.listFiles().length == 0);
    }
}
