/*
 * Robolectric tests of the saved-CV list. Before each test, a pdf and a png are written into the
 * MyCvs folder. Each test then builds SavedCvs and finds rows by file name with row() to check the
 * kind label and thumbnail, the view and share intents with their content Uris and types, the
 * message when no viewer exists, and the confirmed delete that restarts the screen once the folder
 * is empty.
 */
package com.pelderex.cvMaker;

import static android.os.Looper.getMainLooper;
import static com.pelderex.cvMaker.TestSupport.next;
import static com.pelderex.cvMaker.TestSupport.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SavedCvsTest {

    /** The two saved files and the type each is viewed and shared as. */
    private static final String[] NAMES = {"1.pdf", "2.png"};
    /**
     * Matches NAMES by index: TYPES[i] is the MIME type expected for NAMES[i].
     */
    private static final String[] TYPES = {"application/pdf", "image/*"};

    private final File myCvs = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "MyCvs");
    private File pdf, image;

    @Before
    public void saveTwoCvs() throws IOException {
        // FileProvider keeps each authority's roots for the process; every test has its own files dir.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // Creates the folder first so the writes below succeed when it does not exist yet.
        myCvs.mkdirs();
        pdf = new File(myCvs, "1.pdf");
        image = new File(myCvs, "2.png");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            // Only a header is written; the pdf is never parsed here, only listed, viewed and
            // shared.
            out.write("%PDF-1.4".getBytes());
        }
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(photo());
        }
    }

    private SavedCvs open() {
        return Robolectric.buildActivity(SavedCvs.class).setup().get();
    }

    /** The row that shows the file of that name. */
    private View row(SavedCvs screen, String name) {
        // Searches only the rows attached to the RecyclerView, so a file whose row is not laid out
        // gives null.
        RecyclerView list = screen.findViewById(R.id.rvSavedCvs);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvImgName)).getText().toString().equals(name))
                return row;
        }
        return null;
    }

    private static String kind(View row) {
        return ((TextView) row.findViewById(R.id.tvfileExt)).getText().toString();
    }

    @Test
    public void listsEachSavedCvWithItsKind() {
        SavedCvs screen = open();
        // The kind label follows the extension: "Pdf" for .pdf and "Image" for .png.
        assertEquals("Pdf", kind(row(screen, "1.pdf")));
        assertEquals("Image", kind(row(screen, "2.png")));
        // The png row also shows a thumbnail of the file.
        assertNotNull(((ImageView) row(screen, "2.png").findViewById(R.id.ivImgThumb)).getDrawable());
        assertEquals(View.GONE, screen.findViewById(R.id.tvNoCvs).getVisibility());
    }

    @Test
    public void saysSoWhenThereAreNone() {
        pdf.delete();
        image.delete();
        assertEquals(View.VISIBLE, open().findViewById(R.id.tvNoCvs).getVisibility());
    }

    @Test
    public void tappingARowViewsTheFileOrSaysThereIsNoViewer() {
        SavedCvs screen = open();
        for (int i = 0; i < NAMES.length; i++) {
            row(screen, NAMES[i]).performClick();
            Intent view = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(TYPES[i], view.getType());
            // The Uri is built from the provider authority and the my_cvs root, and the read grant
            // lets the receiving app open it.
            assertEquals(Uri.parse("content://com.pelderex.cvMaker.provider/my_cvs/" + NAMES[i]), view.getData());
            assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }

        // With activity checking on, starting an intent that no activity resolves fails, so the
        // adapter shows its no-viewer toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row(screen, "1.pdf").performClick();
        assertEquals("No Application available to view PDF", ShadowToast.getTextOfLatestToast());
        row(screen, "2.png").performClick();
        assertEquals("No Application available to view Image file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheFileWithTheShareText() {
        SavedCvs screen = open();
        for (int i = 0; i < NAMES.length; i++) {
            row(screen, NAMES[i]).findViewById(R.id.ivShare).performClick();
            Intent share = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(TYPES[i], share.getType());
            assertEquals(Uri.parse("content://com.pelderex.cvMaker.provider/my_cvs/" + NAMES[i]), share.getParcelableExtra(Intent.EXTRA_STREAM));
            // The share text must mention the app name.
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(screen.getString(R.string.app_name)));
        }
    }

    @Test
    public void deleteAsksFirstAndRestartsTheScreenOnceEmpty() {
        SavedCvs screen = open();
        RecyclerView list = screen.findViewById(R.id.rvSavedCvs);
        row(screen, "1.pdf").findViewById(R.id.ivImgDelete).performClick();
        // Answering No keeps both the file and its row.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        assertTrue(pdf.exists());
        assertEquals(2, list.getAdapter().getItemCount());

        row(screen, "1.pdf").findViewById(R.id.ivImgDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertFalse(pdf.exists());
        // One row remains, so the screen stays open.
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(screen.isFinishing());

        // Idling lets the list lay out again so that row() can find the remaining file.
        shadowOf(getMainLooper()).idle();
        row(screen, "2.png").findViewById(R.id.ivImgDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertFalse(image.exists());
        // Deleting the last file finishes this screen and starts a new SavedCvs in its place.
        assertTrue(screen.isFinishing());
        assertEquals(SavedCvs.class.getName(), next(screen));
    }
}
