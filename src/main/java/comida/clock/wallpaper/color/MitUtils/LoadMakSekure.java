/*
 * Loads the MakSekure native library on first use; AdsLoader and TrendingAppActivity prefix every
 * request URL with MitAdsService().
 */
package comida.clock.wallpaper.color.MitUtils;

import android.content.Context;

public class LoadMakSekure {
    static {
        System.loadLibrary("MakSekure");
    }

    Context context;

    public LoadMakSekure(Context ctx){
        this.context = ctx;
    }

    public native String MitAdsService();
    public native String xsdjzfrop();

}
