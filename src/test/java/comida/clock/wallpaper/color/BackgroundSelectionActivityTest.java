/*
 * Tests the background picker. The first visit loads assets into the shared
 * AppInfo.backgroundBitmaps list behind a progress dialog, and later visits reuse that list
 * without a dialog. A tap saves the index through Prefs and opens SettingsActivity. Loads queued
 * from before and after a rotation must not duplicate entries. Back goes to SettingsActivity
 * whether or not an interstitial ad has loaded.
 */
package comida.clock.wallpaper.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import comida.clock.wallpaper.color.util.Prefs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundSelectionActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static String started(BackgroundSelectionActivity activity) {
        // getNextStartedActivity returns null when nothing was started, so the test then fails
        // with a NullPointerException here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstVisitLoadsEveryBackgroundAndATapSavesItForSettings() throws Exception {
        // The list is shared across activities and tests; emptying it makes this visit load from
        // assets and show the progress dialog.
        AppInfo.backgroundBitmaps.clear();
        BackgroundSelectionActivity first = Robolectric.buildActivity(BackgroundSelectionActivity.class).setup().get();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        // src/main/assets/backgrounds holds 0.png to 3.png: loading stops at the missing 4.png.
        AdService.await(() -> first.backgroundGrid.getAdapter() != null && first.backgroundGrid.getChildCount() == 4);
        // The dialog is dismissed once all four backgrounds are listed.
        assertFalse(progress.isShowing());

        // Taps position 2, so index 2 is what Prefs must hold afterwards.
        first.backgroundGrid.performItemClick(first.backgroundGrid.getChildAt(2), 2, 2);
        assertEquals(2, Prefs.getBackground(context));
        assertEquals(SettingsActivity.class.getName(), started(first));
        assertTrue(first.isFinishing());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // 0x3E2723 is background 2's colour, the same one MyWallpaperServiceTest lists as
        // BACKGROUNDS[2], so the settings preview shows the chosen image.
        assertEquals(0x3E2723, SettingsActivityTest.colourOf(settings.backgroundImage));

        BackgroundSelectionActivity later = Robolectric.buildActivity(BackgroundSelectionActivity.class).setup().get();
        // With the list already full, no new dialog is created, so the latest dialog is still the
        // first visit's.
        assertSame(progress, ShadowDialog.getLatestDialog());
        assertEquals(4, later.backgroundGrid.getAdapter().getCount());
    }

    @Test
    public void rotatingWhileBackgroundsLoadListsEachOnce() {
        AppInfo.backgroundBitmaps.clear();
        List<Runnable> loads = new ArrayList<>();
        // Queues AsyncTask work instead of running it, so the load of the first instance and the
        // load of the recreated one are both pending at once.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<BackgroundSelectionActivity> controller = Robolectric.buildActivity(BackgroundSelectionActivity.class).setup();
        controller.recreate();
        // One load was queued for each activity instance.
        assertEquals(2, loads.size());
        loads.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        // After both loads have run and the main looper has been drained, the list still has 4
        // entries, not 8, so a second load must not append to a list that is already filled.
        assertEquals(4, AppInfo.backgroundBitmaps.size());
        assertEquals(4, controller.get().backgroundGrid.getAdapter().getCount());
    }

    @Test
    public void backGoesToSettingsThroughALoadedInterstitialOrStraight() throws Exception {
        // Without goOffline the shadow network is connected, so the interstitial is expected to be
        // loaded by the end of setup.
        BackgroundSelectionActivity online = Robolectric.buildActivity(BackgroundSelectionActivity.class).setup().get();
        assertTrue(SettingsActivityTest.interstitialLoaded(online));
        online.onBackPressed();
        assertEquals(SettingsActivity.class.getName(), started(online));
        assertTrue(online.isFinishing());

        AdService.goOffline();
        // Offline, no interstitial loads, and the back button must still reach SettingsActivity
        // directly.
        BackgroundSelectionActivity offline = Robolectric.buildActivity(BackgroundSelectionActivity.class).setup().get();
        assertFalse(SettingsActivityTest.interstitialLoaded(offline));
        offline.findViewById(R.id.btnBack).performClick();
        assertEquals(SettingsActivity.class.getName(), started(offline));
        assertTrue(offline.isFinishing());
    }
}
