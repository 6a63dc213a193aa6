/*
 * Tests MainActivity against the local ad service that AdService runs and logs. The grid lists the
 * service's apps, and a tap opens the store listing and reports the click. The download is
 * reported only on the first start. Each control starts its screen or listing, with fallbacks when
 * no handler exists. Offline, nothing is requested and toasts explain why. The exit and back keys
 * ask before leaving. Replies are read only on success and only up to a broken entry. Every ad
 * test takes a mark first and counts only the requests that follow it.
 */
package comida.clock.wallpaper.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import comida.clock.wallpaper.color.MitUtils.AdsGridServiceUtils.TrendingAppActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The app's own package, sent as packagename and frompackagename in the ad requests.
     */
    private static final String PACKAGE = "comida.clock.wallpaper.color";

    /**
     * setup() drives the activity through create, start, resume and visible, so the views and ad
     * requests are live when this returns.
     */
    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns null when the click started nothing, which is what the offline test checks.
     */
    private static Intent clickAndGetStarted(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void adsGridShowsTheServiceAppsAndATapReportsAndOpensTheListing() throws Exception {
        AdService service = AdService.start();
        // Taken before opening, so requests left over from earlier tests are not counted.
        int mark = service.mark();
        MainActivity activity = open();
        // Waiting until the third icon has a drawable means both the list reply and the image
        // fetches have finished.
        AdService.await(() -> activity.adsGrid.getChildCount() == 3
                && ((NetworkImageView) activity.adsGrid.getChildAt(2).findViewById(R.id.appicon)).getDrawable() != null);
        assertEquals(View.VISIBLE, activity.adsGrid.getVisibility());
        assertEquals(View.VISIBLE, activity.adsTextLayout.getVisibility());
        assertEquals("Note Pad Plus",
                ((TextView) activity.adsGrid.getChildAt(1).findViewById(R.id.txt_grid_appname)).getText().toString());
        // Exactly one list request with adtype=1 carries this app's package.
        assertEquals(1, service.count(mark, "getad.php", "adtype=1", "packagename=" + PACKAGE));

        // Position 1 is the second app, whose package the listing intent must name.
        activity.adsGrid.performItemClick(activity.adsGrid.getChildAt(1), 1, 1);
        Intent listing = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.notepadplus", listing.getDataString());
        // The click report is sent asynchronously, so the test waits for it rather than counting
        // at once.
        AdService.await(() -> service.count(mark, "updatecount.php",
                "clickedpackagename=com.example.notepadplus", "frompackagename=" + PACKAGE) == 1);
    }

    @Test
    public void theDownloadIsReportedOnTheFirstStartOnly() throws Exception {
        AdService service = AdService.start();
        int mark = service.mark();
        MainActivity first = open();
        // Waiting until the grid is visible makes sure the first activity's requests have been
        // made before the second one opens.
        AdService.await(() -> first.adsGrid.getVisibility() == View.VISIBLE);
        MainActivity later = open();
        AdService.await(() -> later.adsGrid.getVisibility() == View.VISIBLE);
        assertEquals(2, service.count(mark, "getad.php", "packagename=" + PACKAGE));
        assertEquals(1, service.count(mark, "updatedownloadcount.php", "packagename=" + PACKAGE));
    }

    @Test
    public void controlsOpenTheirScreensAndListings() {
        MainActivity activity = open();
        Intent wallpaper = clickAndGetStarted(activity, R.id.layout_SetWallpaper);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, wallpaper.getAction());
        // The intent must preselect MyWallpaperService as the live wallpaper component.
        assertEquals(new ComponentName(activity, MyWallpaperService.class),
                wallpaper.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals(TrendingAppActivity.class.getName(),
                clickAndGetStarted(activity, R.id.img_trendingApps).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(),
                clickAndGetStarted(activity, R.id.layout_Settings).getComponent().getClassName());
        Intent share = clickAndGetStarted(activity, R.id.img_ShareApp);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share chooser wraps an inner intent whose EXTRA_TEXT is AppInfo.shareText.
        assertEquals(AppInfo.shareText,
                share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(AppInfo.developerUrl, clickAndGetStarted(activity, R.id.img_MoreApp).getDataString());
        assertEquals("market://details?id=" + PACKAGE, clickAndGetStarted(activity, R.id.img_RateApp).getDataString());
    }

    @Test
    public void withoutHandlersSetWallpaperFallsBackAndRateOpensTheWebListing() {
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, so the wallpaper and market intents fail and their fallbacks
        // run.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String web = "https://play.google.com/store/apps/details?id=" + PACKAGE;
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web listing resolves, through this fake browser entry. SetWallpaperActivity
        // resolves from the app's own manifest.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        MainActivity activity = open();
        assertEquals(SetWallpaperActivity.class.getName(),
                clickAndGetStarted(activity, R.id.layout_SetWallpaper).getComponent().getClassName());
        assertEquals(web, clickAndGetStarted(activity, R.id.img_RateApp).getDataString());
    }

    @Test
    public void offlineNothingIsRequestedOrOpenedAndToastsExplain() throws Exception {
        AdService service = AdService.start();
        int mark = service.mark();
        // Going offline before the activity opens stops any ad request from the start.
        AdService.goOffline();
        MainActivity activity = open();
        // Both buttons start nothing and each shows its own toast text.
        assertNull(clickAndGetStarted(activity, R.id.img_MoreApp));
        assertEquals("Check Your Connection", ShadowToast.getTextOfLatestToast());
        assertNull(clickAndGetStarted(activity, R.id.img_RateApp));
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // Gives any stray request time to arrive and runs the posted callbacks, so a late request
        // or a late grid update would still be caught.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.adsGrid.getVisibility());
        // count with no words matches every line logged since the mark, so this means no request
        // at all.
        assertEquals(0, service.count(mark));
    }

    @Test
    public void exitAndBackAskBeforeLeaving() {
        MainActivity activity = open();
        activity.findViewById(R.id.img_Exit).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    /**
     * Clicks a button on the latest AlertDialog and idles the main looper so the click handler
     * runs before the dialog is checked as closed.
     */
    private static void answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aReplyWithoutSuccessOrWithABrokenEntryShowsOnlyWhatParsed() throws Exception {
        // The reply is held in an array so the server handler always reads the current value after
        // the test swaps it.
        String[] reply = {"{\"success\":0,\"data\":[{\"app_name\":\"A\",\"package_name\":\"a\",\"app_icon\":\"\"}]}"};
        // Port 0 lets the system choose a free port, and the URL below uses the one actually
        // bound.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = reply[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = System.getProperty("maksekure.url");
        // Sends the app's ad requests to this server instead of AdService's.
        System.setProperty("maksekure.url", "http://localhost:" + server.getAddress().getPort() + "/");
        try {
            MainActivity refused = open();
            // There is no visible change to wait for, so the test sleeps and then idles to let any
            // reply be handled.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            // success 0 hides the grid even though its single entry is well formed.
            assertEquals(View.GONE, refused.adsGrid.getVisibility());

            // B has no app_icon. The expected count of 1 shows that reading stops at B, so A is
            // kept and C is dropped even though C is complete.
            reply[0] = "{\"success\":1,\"data\":[{\"app_name\":\"A\",\"package_name\":\"a\",\"app_icon\":\"\"},"
                    + "{\"app_name\":\"B\",\"package_name\":\"b\"},{\"app_name\":\"C\",\"package_name\":\"c\",\"app_icon\":\"\"}]}";
            MainActivity partial = open();
            AdService.await(() -> partial.adsGrid.getVisibility() == View.VISIBLE);
            assertEquals(1, partial.adsGrid.getAdapter().getCount());
        } finally {
            server.stop(0);
            // Puts the property back, or clears it if it was unset, so later tests reach
            // AdService's server again.
            if (url == null) {
                System.clearProperty("maksekure.url");
            } else {
                System.setProperty("maksekure.url", url);
            }
        }
    }
}
