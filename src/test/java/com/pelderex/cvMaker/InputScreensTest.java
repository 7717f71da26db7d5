/*
 * Robolectric tests of the data-entry screens: the DataMain hub's navigation with and without a
 * ready interstitial, PersonalInformationInput with its photo picker, the three text section
 * screens, and the record-based EducationInput and ExperienceInput. Each test types values,
 * presses Save or a hub entry, and checks the stored preferences, the next activity started and
 * whether the screen finishes. Most tests then build a fresh instance to prove the stored values
 * are shown again. All tests read back through the one preferences store that prefs() returns.
 */
package com.pelderex.cvMaker;

import static android.os.Looper.getMainLooper;
import static com.pelderex.cvMaker.TestSupport.next;
import static com.pelderex.cvMaker.TestSupport.photo;
import static com.pelderex.cvMaker.TestSupport.prefs;
import static com.pelderex.cvMaker.TestSupport.text;
import static com.pelderex.cvMaker.TestSupport.type;
import static com.pelderex.cvMaker.TestSupport.waitForDrawable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InputScreensTest {

    /**
     * The store the screens write into, read back after each Save.
     */
    private final SharedPreferences prefs = prefs();

    @Test
    public void hubOpensEachSectionWithAndWithoutAReadyInterstitial() {
        DataMain hub = Robolectric.buildActivity(DataMain.class).setup().get();
        // These four entries open their screen with no ad check in between.
        int[] plain = {R.id.cvPersonalInfo, R.id.cvExperience, R.id.cvSkills, R.id.cvLanguages};
        Class<?>[] plainScreens = {PersonalInformationInput.class, ExperienceInput.class, SkillsInput.class, LanguagesInput.class};
        for (int i = 0; i < plain.length; i++) {
            hub.findViewById(plain[i]).performClick();
            assertEquals(plainScreens[i].getName(), next(hub));
        }
        // Gated entries: each is clicked twice, first with a loaded ad and then with none, and
        // both clicks must still open the screen.
        int[] gated = {R.id.cvObjective, R.id.cvEducation, R.id.btnNext};
        Class<?>[] gatedScreens = {ObjectiveInput.class, EducationInput.class, TemplatesSelection.class};
        for (int i = 0; i < gated.length; i++) {
            assertNotNull(hub.mInterstitialAd);
            hub.findViewById(gated[i]).performClick();
            assertEquals(gatedScreens[i].getName(), next(hub));
            // The shown ad is used up and the next one is not loaded yet.
            assertNull(hub.mInterstitialAd);
            hub.findViewById(gated[i]).performClick();
            assertEquals(gatedScreens[i].getName(), next(hub));
            // Idling the main looper lets the hub load its next ad before the following entry is
            // tried.
            shadowOf(getMainLooper()).idle();
        }
        // An ad that has expired fails to show, and the click still goes on.
        shadowOf(getMainLooper()).idleFor(Duration.ofHours(2));
        hub.findViewById(R.id.btnNext).performClick();
        assertEquals(TemplatesSelection.class.getName(), next(hub));
    }

    @Test
    public void personalInformationAndPhotoAreSavedAndShownAgain() throws Exception {
        PersonalInformationInput screen = Robolectric.buildActivity(PersonalInformationInput.class).setup().get();
        int[] fields = {R.id.etName, R.id.etProfTitle, R.id.etPhone, R.id.etEmail, R.id.etAddress};
        String[] keys = {"name", "title", "phone", "email", "address"};
        // Each field gets its own value, such as "value phone", so a mix-up between two keys would
        // fail an assertion.
        for (int i = 0; i < fields.length; i++)
            type(screen, fields[i], "value " + keys[i]);

        screen.findViewById(R.id.btnPickPhoto).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The shadow resolver serves a test image for this content Uri, so Glide can decode the
        // photo later.
        Uri photo = Uri.parse("content://com.example.images/photo/7");
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(photo()));
        // Delivers the picker's result straight to onActivityResult, which has to persist the read
        // permission.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, screen.getContentResolver().getPersistedUriPermissions().get(0).getUri());

        screen.findViewById(R.id.btnSave).performClick();
        assertEquals(ObjectiveInput.class.getName(), next(screen));
        assertTrue(screen.isFinishing());
        for (String key : keys)
            assertEquals("value " + key, prefs.getString(key, null));
        assertEquals(photo.toString(), prefs.getString("photoPath", null));

        // A new instance reads everything back from preferences, which shows that saving and
        // fillingOldData use the same keys.
        PersonalInformationInput reopened = Robolectric.buildActivity(PersonalInformationInput.class).setup().get();
        for (int i = 0; i < fields.length; i++)
            assertEquals("value " + keys[i], text(reopened, fields[i]));
        waitForDrawable(reopened.ivPhoto);
        assertNotNull(reopened.ivPhoto.getDrawable());
    }

    @Test
    public void objectiveSkillsAndLanguagesAreSavedAndShownAgain() {
        Class<?>[] screens = {ObjectiveInput.class, SkillsInput.class, LanguagesInput.class};
        int[] fields = {R.id.etObjective, R.id.etSkills, R.id.etLanguages};
        String[] keys = {"objective", "Skills", "Languages"};
        // Languages has no next screen, so nothing is started after its Save.
        String[] following = {EducationInput.class.getName(), LanguagesInput.class.getName(), null};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            // Multi-line text checks that line breaks survive the trip through preferences.
            type(screen, fields[i], "line one\nline two");
            screen.findViewById(R.id.btnSave).performClick();
            assertEquals("line one\nline two", prefs.getString(keys[i], null));
            assertTrue(screen.isFinishing());
            assertEquals(following[i], next(screen));

            Activity reopened = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            assertEquals("line one\nline two", text(reopened, fields[i]));
        }
    }

    @Test
    public void educationKeepsFiveRecordsAndLeadsToExperience() {
        EducationInput screen = Robolectric.buildActivity(EducationInput.class).setup().get();
        // Five records with start years "201" to "205"; the fifth Add Another click still stores
        // record 5 but shows the limit toast and leaves its values in the fields.
        for (int record = 1; record <= 5; record++) {
            type(screen, R.id.etStartYear, "20" + record);
            type(screen, R.id.etDegreeTitle, "Degree " + record);
            type(screen, R.id.etInstName, "School " + record);
            screen.findViewById(R.id.btnAddAnother).performClick();
        }
        assertEquals("Currently only 5 records are supported", ShadowToast.getTextOfLatestToast());
        assertEquals("Degree 5", text(screen, R.id.etDegreeTitle));
        assertEquals("Degree 1", prefs.getString("DegreeTitle1", null));
        assertEquals("School 5", prefs.getString("Institution5", null));
        assertEquals("205", prefs.getString("edStartYear5", null));

        // Save writes the edited fields over record 5, the record still open.
        type(screen, R.id.etDegreeTitle, "Degree 5, edited");
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals("Degree 5, edited", prefs.getString("DegreeTitle5", null));
        assertEquals(ExperienceInput.class.getName(), next(screen));
        assertTrue(screen.isFinishing());
        EducationInput reopened = Robolectric.buildActivity(EducationInput.class).setup().get();
        // A reopened screen starts again at record 1.
        assertEquals("Degree 1", text(reopened, R.id.etDegreeTitle));
    }

    @Test
    public void experienceSavesBehindAReadyInterstitialAndLeadsToSkills() {
        ExperienceInput screen = Robolectric.buildActivity(ExperienceInput.class).setup().get();
        type(screen, R.id.etDesignation, "Engineer");
        type(screen, R.id.etCompName, "Acme");
        screen.findViewById(R.id.btnAddAnother).performClick();
        // Add Another stored record 1 and cleared the field for record 2.
        assertEquals("", text(screen, R.id.etDesignation));
        type(screen, R.id.etDesignation, "Lead");
        // Four more clicks: the first stores "Lead" as record 2 and the rest move past empty
        // records to the fifth, where "Manager" is typed and then saved.
        for (int record = 2; record <= 5; record++)
            screen.findViewById(R.id.btnAddAnother).performClick();
        type(screen, R.id.etDesignation, "Manager");

        // A loaded ad must be present so that this Save goes through the ad path.
        assertNotNull(screen.mInterstitialAd);
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals(SkillsInput.class.getName(), next(screen));
        assertTrue(screen.isFinishing());
        assertEquals("Engineer", prefs.getString("Designation1", null));
        assertEquals("Acme", prefs.getString("CompName1", null));
        assertEquals("Lead", prefs.getString("Designation2", null));
        assertEquals("Manager", prefs.getString("Designation5", null));

        // An ad that has expired fails to show, and Save still saves and goes on.
        ExperienceInput again = Robolectric.buildActivity(ExperienceInput.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofHours(2));
        // A fresh screen starts at record 1 again, so "Director" overwrites Designation1.
        type(again, R.id.etDesignation, "Director");
        again.findViewById(R.id.btnSave).performClick();
        assertEquals(SkillsInput.class.getName(), next(again));
        assertEquals("Director", prefs.getString("Designation1", null));
    }
}
