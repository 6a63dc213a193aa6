/*
 * Full-screen settings screen for clock size, second-hand visibility and smooth second animation,
 * with a link to background selection. Each change is written straight to Prefs, which the
 * wallpaper reads again on every frame. A banner ad loads when a network is active. When the
 * isAdVisible resource is true, an interstitial is preloaded and shown in place of finishing when
 * the user leaves by back. Closing that ad finishes the activity.
 */
package comida.clock.wallpaper.color;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import comida.clock.wallpaper.color.MitUtils.images.ImageLoader;
import comida.clock.wallpaper.color.util.CheckableRelativeLayout;
import comida.clock.wallpaper.color.util.FontLoader;
import comida.clock.wallpaper.color.util.Prefs;

public class SettingsActivity extends Activity implements View.OnClickListener {
    CheckableRelativeLayout backgroundLayout, sizeLayout, showSecondLayout, secondAnimationLayout;
    ImageView backButton, showSecondImage, secondAnimationImage, backgroundImage;
    SeekBar sizeSeekBar;
    ImageLoader imageLoader;
    AdView adView;
    private Context context;
    /**
     * Created in onCreate. It gets an ad unit and listener only when isAdVisible is true, and both
     * exit paths check whether it is loaded.
     */
    private InterstitialAd interstitialAd;

    /**
     * Requested at startup and again after each close, so an ad is ready the next time the user
     * leaves.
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
        // The window feature must be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.settingsactivity);
        imageLoader = new ImageLoader(this);
        // Must be set before bindViews, which passes it to FontLoader and Prefs.
        context = this;
        bindViews();
        // The banner is shown and loaded only when a connection is active or forming; otherwise it
        // keeps its layout visibility.
        if (isNetworkAvailable()) {
            adView.setVisibility(View.VISIBLE);
            adView.loadAd(new AdRequest.Builder().build());
        }
        // Create the interstitial.
        interstitialAd = new InterstitialAd(this);
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
            // Set the ad listener event
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdClosed() {
                    SettingsActivity.this.finish();
                    loadInterstitialAd();
                }
            });
            loadInterstitialAd();
        }
    }

    /**
     * Returns false when getActiveNetworkInfo gives null, meaning no active network. Otherwise it
     * returns whether that network is connected or connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    private void bindViews() {
        backButton = findViewById(R.id.btnBack);
        adView = findViewById(R.id.adView);
        backgroundLayout = findViewById(R.id.layoutBackground);
        sizeLayout = findViewById(R.id.layoutSize);
        showSecondLayout = findViewById(R.id.layoutShowSecond);
        secondAnimationLayout = findViewById(R.id.layoutSecondAnimation);
        backgroundImage = findViewById(R.id.imagebackground);
        backButton.setOnClickListener(this);
        backgroundLayout.setOnClickListener(this);
        sizeLayout.setOnClickListener(this);
        showSecondLayout.setOnClickListener(this);
        secondAnimationLayout.setOnClickListener(this);
        Typeface typeface = FontLoader.loadFont(context);
        ((TextView) findViewById(R.id.txtActionBarTitle)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txtBackground)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txtBackground1)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txtSize)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txtSize1)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txtSmall)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txtLarge)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txtShowSecond)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txtShowSecond1)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txtSecondAnimation)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txtSecondAnimation1)).setTypeface(typeface);
        sizeSeekBar = findViewById(R.id.seekBar1);
        // The stored value serves as both the seekbar position and the wallpaper's size step. The
        // maximum of 60 maps to 160 + 180 = 340 dp in the wallpaper.
        sizeSeekBar.setProgress(Prefs.getClockSize(context));
        sizeSeekBar.setMax(60);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
                // Every move is saved at once. The running wallpaper rereads the size each frame
                // and rescales the clock when it differs.
                Prefs.setClockSize(context, progress);
            }

            public void onStartTrackingTouch(SeekBar s) {
            }

            public void onStopTrackingTouch(SeekBar s) {
            }
        });
        showSecondImage = findViewById(R.id.imgShowSecond);
        secondAnimationImage = findViewById(R.id.imgSecondAnimation);
        // The check icons start from the stored prefs, so they match what the wallpaper uses.
        if (Prefs.isShowSecond(context)) {
            showSecondImage.setImageResource(R.drawable.check);
        } else {
            showSecondImage.setImageResource(R.drawable.uncheck);
        }
        if (Prefs.isSecondAnimation(context)) {
            secondAnimationImage.setImageResource(R.drawable.check);
        } else {
            secondAnimationImage.setImageResource(R.drawable.uncheck);
        }

        // The preview shows the currently stored background, loaded through ImageLoader.
        backgroundImage.setImageBitmap(imageLoader.getBackground(Prefs.getBackground(context)));
    }

    @Override
    public void onBackPressed() {
        // When an interstitial is ready it is shown instead of finishing, and the listener's
        // onAdClosed then finishes. Without a loaded ad, the screen finishes directly.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                // Same exit rule as onBackPressed.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    finish();
                }
                break;
            case R.id.layoutBackground:
                // The selection screen is started and this one finished, so this screen is not
                // left on the back stack beneath it.
                startActivity(new Intent(context, BackgroundSelectionActivity.class));
                finish();
                break;
            case R.id.layoutSecondAnimation:
                // Flips the stored flag and its icon together. The wallpaper switches between 1 ms
                // and 200 ms redraw delays on its next frame.
                if (Prefs.isSecondAnimation(context)) {
                    Prefs.setSecondAnimation(context, false);
                    secondAnimationImage.setImageResource(R.drawable.uncheck);
                } else {
                    Prefs.setSecondAnimation(context, true);
                    secondAnimationImage.setImageResource(R.drawable.check);
                }
                break;
            case R.id.layoutShowSecond:
                // Flips the stored flag and its icon. The wallpaper checks this flag each frame
                // before drawing the second hand.
                if (Prefs.isShowSecond(context)) {
                    Prefs.setShowSecond(context, false);
                    showSecondImage.setImageResource(R.drawable.uncheck);
                } else {
                    Prefs.setShowSecond(context, true);
                    showSecondImage.setImageResource(R.drawable.check);
                }
                break;
            default:
                break;
        }

    }


}
