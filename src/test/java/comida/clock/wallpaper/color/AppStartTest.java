/*
 * Checks that the manifest's launcher entry opens MainActivity under the AppController application
 * class, and that the activity sets up its ads provider, a hidden ads grid and its set-wallpaper
 * control.
 */
package comida.clock.wallpaper.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import comida.clock.wallpaper.color.MitUtils.AdsGridServiceUtils.AppController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherActivityOpensThroughTheManifestApplication() {
        Application app = RuntimeEnvironment.getApplication();
        // Offline, so a stand-in left running on the default port cannot fill the grid.
        AdService.goOffline();
        // Resolving through the package manager tests the manifest's launcher declaration, not
        // only that the class exists.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Only holds if the manifest names AppController as the application class.
        assertEquals(AppController.class, app.getClass());
        assertNotNull(activity.adsProvider);
        // With no network, the ads grid stays hidden after setup.
        assertEquals(View.GONE, activity.adsGrid.getVisibility());
        assertNotNull(activity.setWallpaperLayout);
    }
}
