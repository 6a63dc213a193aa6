/*
 * Tests TrendingAppActivity against the local ad service. Online, it lists the adtype=4 apps, and
 * a tap opens the store listing and reports the click. Offline, it shows only the no-internet
 * layout and sends no requests.
 */
package comida.clock.wallpaper.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.android.volley.toolbox.NetworkImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import comida.clock.wallpaper.color.MitUtils.AdsGridServiceUtils.TrendingAppActivity;

@RunWith(RobolectricTestRunner.class)
public class TrendingAppActivityTest {

    private static final String PACKAGE = "comida.clock.wallpaper.color";

    @Test
    public void trendingAppsFillTheGridAndATapReportsAndOpensTheListing() throws Exception {
        AdService service = AdService.start();
        int mark = service.mark();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity is opened first and its grid is awaited, so only one updatedownloadcount
        // request is counted across both screens.
        AdService.await(() -> home.adsGrid.getVisibility() == View.VISIBLE);
        TrendingAppActivity activity = Robolectric.buildActivity(TrendingAppActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.ads_gridview);
        // Waits for all three apps and the third icon, so the list reply and the image fetches are
        // done.
        AdService.await(() -> grid.getChildCount() == 3
                && ((NetworkImageView) grid.getChildAt(2).findViewById(R.id.appicon)).getDrawable() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_adstext).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_internet_layout).getVisibility());
        // The trending screen asks for adtype=4, unlike the main grid's adtype=1.
        assertEquals(1, service.count(mark, "getad.php", "adtype=4", "packagename=" + PACKAGE));
        assertEquals(1, service.count(mark, "updatedownloadcount.php"));

        // Position 0 is the first app, whose package the listing intent and the click report must
        // name.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("market://details?id=com.example.puzzleblocks",
                shadowOf(activity).getNextStartedActivity().getDataString());
        AdService.await(() -> service.count(mark, "updatecount.php",
                "clickedpackagename=com.example.puzzleblocks", "frompackagename=" + PACKAGE) == 1);

        // The back button finishes the activity.
        activity.findViewById(R.id.btn_Adsback).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineOnlyTheNoInternetLayoutShowsAndNothingIsRequested() throws Exception {
        AdService service = AdService.start();
        int mark = service.mark();
        // Offline before setup, so the screen must decide without making any request.
        AdService.goOffline();
        TrendingAppActivity activity = Robolectric.buildActivity(TrendingAppActivity.class).setup().get();
        // Sleeping and then idling gives any stray request or late view change time to show.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_internet_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ads_gridview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_adstext).getVisibility());
        // No request of any kind was logged since the mark.
        assertEquals(0, service.count(mark));
    }
}
