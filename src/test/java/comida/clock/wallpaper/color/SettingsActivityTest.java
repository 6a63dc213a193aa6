/*
 * Tests SettingsActivity. Each control shows the saved Prefs value and saves its change at once,
 * and the background row opens the picker. Back finishes the activity whether or not an
 * interstitial has loaded, and the banner hides offline. SetWallpaperActivity opens the live
 * wallpaper chooser and finishes. It also provides two helpers the other tests use: colourOf reads
 * an image's colour, and interstitialLoaded checks whether an activity's interstitial has loaded.
 */
package comida.clock.wallpaper.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

import comida.clock.wallpaper.color.util.Prefs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsActivityTest {

    // The placeholder art's colours.
    private static final int CHECK = 0x43A047, UNCHECK = 0x9E9E9E;

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads only the top-left pixel with alpha masked out, so the images must be one solid colour;
     * the picker test uses this too.
     */
    static int colourOf(ImageView image) {
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) & 0xFFFFFF;
    }

    @Test
    public void settingsShowTheSavedValuesAndEachControlSavesItsSetting() {
        SettingsActivity fresh = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // With fresh Prefs the size slider starts at 30.
        assertEquals(30, fresh.sizeSeekBar.getProgress());

        // The values are saved before the activity is built, so onCreate shows them.
        Prefs.setClockSize(context, 45);
        Prefs.setShowSecond(context, false);
        Prefs.setBackground(context, 1);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(45, activity.sizeSeekBar.getProgress());
        assertEquals(UNCHECK, colourOf(activity.showSecondImage));
        // The second animation setting was left at its default and shows as checked.
        assertEquals(CHECK, colourOf(activity.secondAnimationImage));
        assertEquals(0x004D40, colourOf(activity.backgroundImage));

        // Moving the slider saves the new size right away, without any save button.
        activity.sizeSeekBar.setProgress(12);
        assertEquals(12, Prefs.getClockSize(context));
        // A click flips the setting from false to true and swaps the image to the checked art.
        activity.showSecondLayout.performClick();
        assertTrue(Prefs.isShowSecond(context));
        assertEquals(CHECK, colourOf(activity.showSecondImage));
        activity.secondAnimationLayout.performClick();
        assertFalse(Prefs.isSecondAnimation(context));
        assertEquals(UNCHECK, colourOf(activity.secondAnimationImage));

        // The background row starts the picker and finishes settings, and the picker later comes
        // back with a new SettingsActivity.
        activity.backgroundLayout.performClick();
        assertEquals(BackgroundSelectionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Reads the private interstitialAd field by reflection. getDeclaredField only looks at the
     * runtime class, so the activity must declare a field with exactly that name itself.
     */
    static boolean interstitialLoaded(Activity activity) throws Exception {
        Field ad = activity.getClass().getDeclaredField("interstitialAd");
        ad.setAccessible(true);
        return ((InterstitialAd) ad.get(activity)).isLoaded();
    }

    @Test
    public void backShowsALoadedInterstitialAndFinishesEitherWay() throws Exception {
        SettingsActivity online = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Online, the banner is visible and the interstitial has loaded.
        assertEquals(View.VISIBLE, online.adView.getVisibility());
        assertTrue(interstitialLoaded(online));
        online.findViewById(R.id.btnBack).performClick();
        assertTrue(online.isFinishing());

        AdService.goOffline();
        SettingsActivity offline = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Offline, the banner is gone and no interstitial loads, yet back still finishes the
        // activity.
        assertEquals(View.GONE, offline.adView.getVisibility());
        assertFalse(interstitialLoaded(offline));
        offline.onBackPressed();
        assertTrue(offline.isFinishing());
    }

    @Test
    public void setWallpaperFallbackOpensTheLiveWallpaperChooserAndFinishes() {
        SetWallpaperActivity activity = Robolectric.buildActivity(SetWallpaperActivity.class).setup().get();
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER,
                shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }
}
