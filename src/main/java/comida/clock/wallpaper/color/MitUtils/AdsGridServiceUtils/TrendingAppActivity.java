/*
 * Full-screen grid of promoted apps. onCreate resolves the base URL from LoadMakSekure; when
 * connected it hides the offline panel and calls loadAds, otherwise it shows that panel and
 * requests nothing. loadAds matches AdsLoader: a download report sent once per install, guarded by
 * a shared preference flag, then a POST for ad type "4" whose reply parseAds turns into AdItems.
 * showAds fills the grid through AdGridAdapter, and each tap posts a click count and hands the
 * package name to AdsLauncher. Volley delivers the replies on the main thread, where the views are
 * changed.
 */
package comida.clock.wallpaper.color.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import comida.clock.wallpaper.color.MitUtils.AdsLauncher;
import comida.clock.wallpaper.color.MitUtils.LoadMakSekure;
import comida.clock.wallpaper.color.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrendingAppActivity extends AppCompatActivity{

    private Activity activity;
    /**
     * AdsLoader uses the same key and preferences file, so the download is reported once per
     * install across both classes.
     */
    private static String PREF_KEY = "install_pref";

    private int success = 0;
    private String response ="";
    private String clickedPackage = "";
    private String baseUrl = "";
    private LoadMakSekure loader;

    private GridView adsGrid;
    private ArrayList<AdItem> ads;
    LinearLayout adsTextLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trendind_app);
        // Kept so that the anonymous request and listener classes below can reach the Activity.
        activity = TrendingAppActivity.this;

        loader = new LoadMakSekure(activity);
        baseUrl = loader.MitAdsService();

        ImageView btnBack = findViewById(R.id.btn_Adsback);

        RelativeLayout no_internet = findViewById(R.id.no_internet_layout);
        adsTextLayout = findViewById(R.id.layout_adstext);

        adsGrid = findViewById(R.id.ads_gridview);
        ads = new ArrayList<>();

        // The back button listener is set after this branch either way, so the screen can be
        // closed while offline.
        if (ConnectivityReceiver.isConnected()) {
            no_internet.setVisibility(View.GONE);
            loadAds();
        } else {
            no_internet.setVisibility(View.VISIBLE);
        }

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadAds() {

        // Example: on a fresh install checkAndMarkInstalled returns false and stores true, so
        // updateDownloadCount runs once; every later visit gets true and only requestAds runs.
        if(!checkAndMarkInstalled()){
            updateDownloadCount();
        }
        requestAds();
    }

    /*
    * returns true if already installed, false otherwise
    * */
    private boolean checkAndMarkInstalled() {

            // The preferences file is named after the package, and apply updates memory at once,
            // so a quick second check already sees true.
            SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            boolean isInstalled = sharedPreferences.getBoolean(PREF_KEY, false);

            if (!isInstalled) {
                sharedPreferences.edit().putBoolean(PREF_KEY, true).apply();
            }
            return isInstalled;
    }

    private void requestAds() {
        try {
            String url = baseUrl + AdsConstants.GET_ADS_PHP;

            StringRequest request = new StringRequest(Request.Method.POST,
                    url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            parseAds(response);
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request is only logged; showAds is never called, so the grid keeps
                    // the visibility the layout gives it.
                    Log.e("Error Grid Ads", "==>" + error.getMessage());
                }
            }) {

                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();

                    params.put(AdsConstants.PACKAGE_NAME_PARAM, activity.getPackageName());
                    // Type "4" selects this screen's ads; AdsLoader asks for type "1" from the
                    // same endpoint.
                    params.put(AdsConstants.AD_TYPE_PARAM, AdsConstants.AD_TYPE_4);

                    return params;
                }

                public String getBodyContentType() {

                    return AdsConstants.FORM_CONTENT_TYPE;
                }

            };
            AppController.getInstance().addToRequestQueue(request);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private void parseAds(String adsResponse)
    {
        try {
            // A reply that is not JSON or lacks a key throws JSONException; items parsed before
            // that stay in ads and showAds still runs.
            JSONObject jsonResponse = new JSONObject(adsResponse);

            success = jsonResponse.getInt("success");

            if (success == 1) {
                JSONArray dataArray = jsonResponse.getJSONArray("data");

                for(int i=0; i<dataArray.length(); i++) {

                    JSONObject dataObject = dataArray.getJSONObject(i);

                    AdItem adItem = new AdItem();
                    adItem.setAppName(dataObject.getString("app_name"));
                    adItem.setPackageName(dataObject.getString("package_name"));
                    adItem.setAppIcon(dataObject.getString("app_icon"));
                    ads.add(adItem);

                    // Repoints the static AdItem list at ads, the same list the adapter shows.
                    AdItem.setItems(ads);
                }
            }
        }
        catch(JSONException je){
            je.printStackTrace();
        }
        // This runs even after a parse failure; showAds decides from success and the item count.
        showAds();
    }

    private void showAds() {

        // Both an empty "data" array and a success other than 1 leave the grid and the heading as
        // the layout set them.
        boolean willShowAds = success==1 && ads.size()>0;
        if(willShowAds && adsGrid!=null) {

            adsGrid.setVisibility(View.VISIBLE);
            adsTextLayout.setVisibility(View.VISIBLE);

            // The adapter shares the ads list, so grid positions are indexes into ads.
            AdGridAdapter adapter = new AdGridAdapter(activity, R.layout.ads_griditem, ads);
            adsGrid.setAdapter(adapter);

            adsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // This is the same list the adapter shows, so position maps straight to the
                    // tapped item.
                    String pName = ads.get(position).getPackageName();

                    // The count request is queued before AdsLauncher.launch runs.
                    updateClickCount(pName);
                    AdsLauncher.launch(activity, pName);
                }
            });
        }
    }

    private void updateDownloadCount() {

        try {
            // Sends only this app's package name, and only on the first run for this install.
            String url = baseUrl + "updatedownloadcount.php";

            StringRequest request = new StringRequest(Request.Method.POST,
                    url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            // The reply body is only stored; errors are ignored without a log.
                            TrendingAppActivity.this.response = response;
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {

                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();

                    params.put(AdsConstants.PACKAGE_NAME_PARAM, activity.getPackageName());
                    return params;
                }

                public String getBodyContentType() {
                    return AdsConstants.FORM_CONTENT_TYPE;
                }

            };
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(request);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void updateClickCount(String pName) {

        // getParams runs later, when Volley builds the body, so it sends pName itself: a later
        // click cannot change what this request reports.
        this.clickedPackage = pName;
        try {

            String url = baseUrl + "updatecount.php";

            StringRequest request = new StringRequest(Request.Method.POST,
                    url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            TrendingAppActivity.this.response = response;
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {

                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();

                    params.put(AdsConstants.FROM_PACKAGE_PARAM, activity.getPackageName());
                    params.put(AdsConstants.CLICKED_PACKAGE_PARAM, pName);

                    return params;
                }

                public String getBodyContentType() {
                    return AdsConstants.FORM_CONTENT_TYPE;
                }

            };
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
