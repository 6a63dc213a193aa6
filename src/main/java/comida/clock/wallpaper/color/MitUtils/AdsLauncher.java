/*
 * Opens store pages with view intents. openMoreApps goes to AppInfo.developerUrl. openApp first
 * tries the store app's market: scheme for a package and, when nothing can handle it, falls back
 * to AppInfo.storeUrl followed by the package name. launch is only another name for openApp.
 */
package comida.clock.wallpaper.color.MitUtils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import comida.clock.wallpaper.color.AppInfo;

/**
 * Opens store pages: the developer's page, or an app's listing in the store app, else on the web.
 */
public class AdsLauncher {

    public static void openMoreApps(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppInfo.developerUrl)));
    }

    public static void openApp(Activity activity, String packageName) {
        try {
            // When no installed activity handles market: links, startActivity throws
            // ActivityNotFoundException, which leads to the web listing below.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // The package is appended straight after storeUrl, so storeUrl has to end exactly
            // where the id goes.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppInfo.storeUrl + packageName)));
        }
    }

    public static void launch(Activity activity, String packageName) {
        openApp(activity, packageName);
    }
}
