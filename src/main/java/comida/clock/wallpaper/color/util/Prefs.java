/*
 * Static getters and setters that keep clock display choices in one private SharedPreferences file
 * named after the app's package. Each setter writes through commit, which saves synchronously, and
 * each getter supplies its own default when the key is absent, so callers need no setup or call
 * order.
 */
package comida.clock.wallpaper.color.util;

import android.content.Context;

public class Prefs {

    /**
     * Keys shared by each getter and its matching setter; changing a string leaves values already
     * saved under the old key unread.
     */
    private static String clockPrefKey = "clock_pref";
    private static String backgroundPrefKey = "backgound_pref";
    private static String clockSizePrefKey = "clock_size_pref";
    private static String showSecondPrefKey = "show_second_pref";
    private static String secondAnimationPrefKey = "second_animation_pref";

    public static void setClock(Context context, int index){
        // commit blocks until the write finishes, and its boolean result is not used.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .edit().putInt(clockPrefKey, index).commit();
    }

    /**
     * Returns 0 when no clock index has been saved yet.
     */
    public static int getClock(Context context){
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getInt(clockPrefKey, 0);
    }

    public static void setBackground(Context context, int index){
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .edit().putInt(backgroundPrefKey, index).commit();
    }

    public static int getBackground(Context context){
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getInt(backgroundPrefKey, 0);
    }

    public static void setClockSize(Context context, int index){
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .edit().putInt(clockSizePrefKey, index).commit();
    }

    /**
     * Defaults to 30 when no size has been saved, unlike the index getters, which default to 0.
     */
    public static int getClockSize(Context context){
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getInt(clockSizePrefKey, 30);
    }

    public static void setShowSecond(Context context, boolean enabled){
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .edit().putBoolean(showSecondPrefKey, enabled).commit();
    }
    /**
     * This flag and the second-animation flag both default to true when unset.
     */
    public static boolean isShowSecond(Context context){
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getBoolean(showSecondPrefKey, true);
    }

    public static void setSecondAnimation(Context context, boolean enabled){
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .edit().putBoolean(secondAnimationPrefKey, enabled).commit();
    }
    public static boolean isSecondAnimation(Context context){
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getBoolean(secondAnimationPrefKey, true);
    }
}
