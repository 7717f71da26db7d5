/*
 * Robolectric tests check three things: the launcher named in the manifest starts under the app
 * class, each of its three buttons starts the screen paired with it, and the tips screen shows the
 * tips string in exactly one visible view.
 */
package com.pelderex.cvMaker;

import static com.pelderex.cvMaker.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensAndLeadsToHubSavedCvsAndTips() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof AppClass);

        // The launcher is found through the package manager, so the test covers the manifest entry
        // itself and no fixed activity class.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        // The two arrays pair by index. next() takes each started intent off the queue, so each
        // click is checked only against the start it caused.
        int[] buttons = {R.id.btnCreateCv, R.id.btnSavedCvs, R.id.btnCvTips};
        Class<?>[] screens = {DataMain.class, SavedCvs.class, CvTips.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next(activity));
        }
    }

    @Test
    public void tipsScreenShowsTheTips() {
        CvTips tips = Robolectric.buildActivity(CvTips.class).setup().get();
        ArrayList<View> shown = new ArrayList<>();
        // findViewsWithText matches contained text case-insensitively, so the size check also
        // fails if the tips text turns up in a second view.
        tips.getWindow().getDecorView().findViewsWithText(shown, tips.getString(R.string.cv_tips), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        assertEquals(View.VISIBLE, shown.get(0).getVisibility());
    }
}
