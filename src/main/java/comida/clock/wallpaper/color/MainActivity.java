/*
 * Serves as the app's home menu: each tapped item opens another screen of the app or hands off to
 * the system, such as the live wallpaper picker, the store or the share sheet. onCreate binds the
 * click listeners and then creates an AdsLoader and an ExitHandler, each given this activity. Ads
 * delivered through onAdsLoaded are shown in a grid, and tapping one records a click and then
 * opens that app. The exit icon and the back key both go through the ExitHandler.
 */
package comida.clock.wallpaper.color;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import comida.clock.wallpaper.color.MitUtils.AdsGridServiceUtils.AdGridAdapter;
import comida.clock.wallpaper.color.MitUtils.AdsGridServiceUtils.AdItem;
import comida.clock.wallpaper.color.MitUtils.AdsGridServiceUtils.ConnectivityReceiver;
import comida.clock.wallpaper.color.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import comida.clock.wallpaper.color.MitUtils.AdsGridServiceUtils.AdsLoader;
import comida.clock.wallpaper.color.MitUtils.AdsGridServiceUtils.ExitHandler;
import comida.clock.wallpaper.color.MitUtils.AdsLauncher;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity  implements View.OnClickListener, AdsLoader.OnAdsLoadedListener {

    LinearLayout setWallpaperLayout, settingsLayout;
    ImageView trendingAppsImage, moreAppsImage, rateAppImage, shareAppImage, exitImage;
    GridView adsGrid ;
    LinearLayout adsTextLayout ;
    AdsLoader adsProvider;
    ExitHandler exitHandler;
    /**
     * Assigned after bindViews, but read only by click handlers and by the AdsLoader callback, and
     * that loader is created after this field is set.
     */
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainactivity);
        bindViews();

         activity = this;
        adsProvider = new AdsLoader(activity);
        exitHandler = new ExitHandler(activity);
    }

    private void bindViews() {
        adsTextLayout = findViewById(R.id.layout_adstext);
        adsGrid = findViewById(R.id.ads_gridview);
        setWallpaperLayout = findViewById(R.id.layout_SetWallpaper);
        trendingAppsImage = findViewById(R.id.img_trendingApps);
        settingsLayout = findViewById(R.id.layout_Settings);
        moreAppsImage = findViewById(R.id.img_MoreApp);
        rateAppImage = findViewById(R.id.img_RateApp);
        exitImage = findViewById(R.id.img_Exit);
        shareAppImage = findViewById(R.id.img_ShareApp);

        setWallpaperLayout.setOnClickListener( this);
        trendingAppsImage.setOnClickListener( this);
        settingsLayout.setOnClickListener( this);
        moreAppsImage.setOnClickListener( this);
        rateAppImage.setOnClickListener( this);
        exitImage.setOnClickListener( this);
        shareAppImage.setOnClickListener( this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_SetWallpaper:
                try {
                    // Asks the system live wallpaper picker to preselect MyWallpaperService; where
                    // no activity handles that action, ActivityNotFoundException is thrown and the
                    // app's own SetWallpaperActivity opens instead.
                    Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, MyWallpaperService.class));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(this, SetWallpaperActivity.class));
                }
                break;
            case R.id.img_trendingApps:
                startActivity(new Intent(getApplicationContext(),TrendingAppActivity.class));
                break;
            case R.id.layout_Settings:
                startActivity(new Intent(getApplicationContext(),SettingsActivity.class));
                break;
            case R.id.img_MoreApp:
                // Without a connection only a toast is shown and nothing is opened.
                if(ConnectivityReceiver.isConnected()) {
                    AdsLauncher.openMoreApps(this);
                }else {
                    Toast.makeText(MainActivity.this, "Check Your Connection", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_RateApp:
                if(ConnectivityReceiver.isConnected()) {
                    try {
                        // Tries a store app through the market: scheme first; if none can handle
                        // it, the same package is opened as a web page built from AppInfo.storeUrl
                        // plus the package name.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppInfo.packageName)));
                    } catch (android.content.ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppInfo.storeUrl + AppInfo.packageName)));
                    }
                }else {
                    Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_Exit:
                if (exitHandler != null) {
                    exitHandler.handleExit();
                }
                break;
            case R.id.img_ShareApp:
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, AppInfo.shareText);
                    // The chooser offers every app that accepts plain text; failures are only
                    // logged, so a tap may do nothing visible.
                    startActivity(Intent.createChooser(share, "Share"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }
    @Override
    public void onBackPressed() {
        // Back does not finish the activity here; leaving is left to ExitHandler, the same path
        // the exit icon takes.
        if (exitHandler != null) {
            exitHandler.handleExit();
        }
    }

    @Override
    public void onAdsLoaded(final ArrayList<AdItem> items) {
        // A null list leaves the grid and its heading at whatever visibility the layout gives
        // them.
        if (items != null) {
            adsGrid.setVisibility(View.VISIBLE);
            adsTextLayout.setVisibility(View.VISIBLE);
            AdGridAdapter adapter = new AdGridAdapter(activity, R.layout.ads_griditem, items);
            adsGrid.setAdapter(adapter);

            adsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // items is final so the listener indexes the same list the adapter shows; the
                    // click is counted before the app is opened.
                    String packageName = items.get(position).getPackageName();
                    adsProvider.updateClickCount(packageName);
                    AdsLauncher.openApp(activity, packageName);
                }
            });
        }
    }
}
