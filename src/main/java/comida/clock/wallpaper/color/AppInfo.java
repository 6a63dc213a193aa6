/*
 * Holds app-wide static values: store and developer links, a share text built from them, and two
 * shared bitmap lists.
 */
package comida.clock.wallpaper.color;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class AppInfo {
    public static final String packageName = BuildConfig.APPLICATION_ID;
    public static String storeUrl = "https://play.google.com/store/apps/details?id=";
    public static String developerUrl = "https://play.google.com/store/apps/developer?id=ExampleStudio";
    /**
     * Built once when the class loads, so later changes to storeUrl do not reach it.
     */
    public static String shareText = "Created via - " + storeUrl + packageName;
    public static ArrayList<Bitmap> backgroundBitmaps = new ArrayList<>();
    public static ArrayList<Bitmap> thumbnailBitmaps = new ArrayList<>();
    public static final boolean enabled = true;
}
