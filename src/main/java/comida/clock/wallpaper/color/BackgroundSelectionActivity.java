/*
 * Shows a full-screen grid of background images and saves the one the user taps as the chosen
 * background. The images are kept in the static list AppInfo.backgroundBitmaps, so LoadImagesTask
 * loads them once on a worker thread and later instances of the screen reuse them without loading
 * again. A tap stores the cell position with Prefs.setBackground and returns to SettingsActivity.
 * The back button and the back key first show an interstitial ad if one is loaded, and the ad's
 * close callback then does the same return. A banner ad is requested only while a network is
 * active.
 */
package comida.clock.wallpaper.color;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import comida.clock.wallpaper.color.MitUtils.images.ImageLoader;
import comida.clock.wallpaper.color.util.FontLoader;
import comida.clock.wallpaper.color.util.Prefs;

import java.util.ArrayList;

public class BackgroundSelectionActivity extends Activity implements View.OnClickListener {
    private Context context;
    int screenWidth;
    int screenHeight;
    Button backButton;
    /**
     * Supplies the images by index; LoadImagesTask asks it for indices counting up from 0.
     */
    ImageLoader wallpaperLoader;
    GridView backgroundGrid;
    /**
     * Created in every onCreate, but loadAd is only called when the isAdVisible resource is true;
     * otherwise no ad is ever requested, so back navigation always takes the branch that goes
     * straight to SettingsActivity.
     */
    private InterstitialAd interstitialAd;
     AdView adView ;

    /**
     * Called once during setup and again from onAdClosed, after the screen has already started
     * finishing.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.backgroundselectionactivity);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Kept for ImageAdapter, which makes each grid cell half the screen height; on a
        // 1920-pixel-tall screen each row is 960 pixels.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        context = this;
        wallpaperLoader = new ImageLoader(this);
        bindViews();
        // An empty shared list means no earlier instance has loaded the images yet; otherwise the
        // grid is filled at once from the cached bitmaps.
        if (AppInfo.backgroundBitmaps.size()==0){
            new LoadImagesTask().execute();
        }else {
            ImageAdapter adapter = new ImageAdapter(getApplicationContext(), AppInfo.backgroundBitmaps);
            backgroundGrid.setAdapter(adapter);
        }

        bindItemClick();
        // With no active network the banner is never requested, and its visibility stays as the
        // layout declares it.
        if (isNetworkAvailable()) {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        }

        interstitialAd = new InterstitialAd(this);
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClosed() {
                    startActivity(new Intent(context,SettingsActivity.class));
                    finish();
                    loadInterstitialAd();
                }

            });
            loadInterstitialAd();
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, which is checked before it is
        // used; a network that is still connecting also counts as available.
        return  networkInfo!=null && networkInfo.isConnectedOrConnecting() ;
    }

    private void bindViews() {
        backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);

        adView = findViewById(R.id.adView);
        backgroundGrid = findViewById(R.id.gvBackground);

        Typeface typeface = FontLoader.loadFont(context);
        TextView txtActionBarTitle = findViewById(R.id.txtActionBarTitle);
        txtActionBarTitle.setTypeface(typeface);
    }

    private void bindItemClick() {
        backgroundGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is a valid index into AppInfo.backgroundBitmaps, because the loader
                // stops at the first failure and so fills indices 0, 1, 2 and on with no gaps;
                // tapping the third cell stores 2.
                Prefs.setBackground(context, position);
                startActivity(new Intent(context, SettingsActivity.class));
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                // If no interstitial is ready the screen returns to SettingsActivity at once;
                // otherwise the return waits for onAdClosed.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivity(new Intent(context, SettingsActivity.class));
                    finish();
                }

                break;
        }
    }

    /**
     * Binds the shared bitmap list to the grid; getItem and getItemId both return the position,
     * and the click handler uses only that position.
     */
    public class ImageAdapter extends BaseAdapter {
        ArrayList<Bitmap> bitmaps;
        Context context;
        private LayoutInflater inflater = null;

        public ImageAdapter(Context c, ArrayList<Bitmap> bitmaps) {
            this.bitmaps = bitmaps;
            context = c;
            inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return bitmaps.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = null;
            if (convertView == null) {
                imageView = new ImageView(getApplicationContext());
                // New cells fill the column width and are half the screen high; FIT_XY stretches
                // the image to that box whatever its aspect ratio.
                imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, screenHeight / 2));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setPadding(2, 2, 2, 2);
            } else {
                imageView = (ImageView) convertView;
            }
            Bitmap bitmap = bitmaps.get(position);
            if (bitmap != null) {
                // A new half-size copy is made on every bind, so a 1080x1920 bitmap is shown as
                // 540x960; a null bitmap leaves a recycled cell showing its previous image.
                Bitmap resized = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight()/2, true);
                imageView.setImageBitmap(resized);
            }

            return imageView;
        }

    }


    /**
     * Raw AsyncTask: doInBackground runs loadBitmaps off the UI thread, and onPostExecute casts
     * the result back to the bitmap list before showing it.
     */
    private class LoadImagesTask extends AsyncTask {

        private ProgressDialog progressDialog;

        @Override
        protected Object doInBackground(Object[] params) {
            return loadBitmaps(params);
        }

        @Override
        protected void onPostExecute(Object o) {
            showBitmaps(( ArrayList<Bitmap>) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(BackgroundSelectionActivity.this);
            progressDialog.setMessage("Please wait a moment...");
            progressDialog.show();
            // Not cancelable, so the user cannot use the screen until showBitmaps dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

        }

        /**
         * Tries indices 0 through 19 into a list of its own, so it holds at most 20 entries. The
         * shared list is filled later, on the UI thread, by showBitmaps.
         */
        protected ArrayList<Bitmap> loadBitmaps(Object... params) {
            ArrayList<Bitmap> bitmaps = new ArrayList<>();

            // Stops at the first image that fails to load
            for (int i = 0; i < 20; i++) {
                try {
                    Bitmap bitmap = wallpaperLoader.loadBitmap(i);
                    bitmaps.add(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
            return bitmaps;
        }

        protected void showBitmaps(ArrayList<Bitmap> bitmaps) {
            if (bitmaps != null) {
                // A task started by a rotated instance may finish second: only the first fills
                // the shared list, and both show it.
                if (AppInfo.backgroundBitmaps.size() == 0) {
                    AppInfo.backgroundBitmaps.addAll(bitmaps);
                }
                ImageAdapter adapter = new ImageAdapter(getApplicationContext(), AppInfo.backgroundBitmaps);
                backgroundGrid.setAdapter(adapter);
            } else {
                Toast.makeText(BackgroundSelectionActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Makes the same choice as the back button in onClick, so both ways out behave the same.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            startActivity(new Intent(context, SettingsActivity.class));
            finish();
        }

    }
}
