/*
 * Fetches this app's ad list in the background and hands it to a listener, while also reporting a
 * one-time download and per-click counts to the server. The constructor resolves the base URL from
 * LoadMakSekure, adopts the Activity as listener if it implements OnAdsLoadedListener, and calls
 * loadAds at once when connected. loadAds posts a download-count request only on this install's
 * first run, then posts the ad request. Its reply goes to parseAds, which fills ads and calls
 * notifyListener. All three requests go through AppController's shared Volley queue.
 */
package comida.clock.wallpaper.color.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import comida.clock.wallpaper.color.MitUtils.LoadMakSekure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsLoader {

    /**
     * TrendingAppActivity uses the same key and preferences file, so whichever runs first records
     * the install and the other then skips the download report.
     */
    private static String PREF_KEY = "install_pref";

    Activity activity;
    /**
     * Holds the last "success" value read by parseAds; it is 0 until a reply parses and keeps its
     * old value when a reply fails before that key is read.
     */
    private int success = 0;
    private String response ="";
    private String clickedPackage = "";
    private String baseUrl = "";
    private LoadMakSekure loader;

    /**
     * This list is never cleared, so each further loadAds call appends the new reply's items after
     * those already held.
     */
    private ArrayList<AdItem> ads;

    public AdsLoader(Activity activity) {
        this.activity = activity;

        loader = new LoadMakSekure(this.activity);
        baseUrl = loader.MitAdsService();

        ads = new ArrayList<>();

        // This happens before loadAds so a listener is in place when the reply arrives; an
        // Activity that does not implement the interface must call setListener instead.
        if (this.activity instanceof OnAdsLoadedListener) {
            listener = (OnAdsLoadedListener) this.activity;
        }

        // While offline nothing is requested and the listener is never called; loadAds can still
        // be called later.
        if (ConnectivityReceiver.isConnected()) {
            loadAds();
        }
    }

    public interface OnAdsLoadedListener {
        public void onAdsLoaded(ArrayList<AdItem> ads);
    }

    public OnAdsLoadedListener listener;

    public void setListener(OnAdsLoadedListener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        // On the first run checkAndMarkInstalled returns false and stores true, so the download
        // count is sent once; every later run gets true and skips it.
        if(!checkAndMarkInstalled()){
            updateDownloadCount();
        }
        requestAds();
    }

    /*
* returns true if already installed, false otherwise
*/
    private boolean checkAndMarkInstalled() {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        boolean isInstalled = sharedPreferences.getBoolean(PREF_KEY, false);

        if (!isInstalled) {
            // apply writes to disk later but updates the in-memory value at once, so a second
            // check in the same process already sees true.
            sharedPreferences.edit().putBoolean(PREF_KEY, true).apply();
        }
        return isInstalled;
    }
    private void notifyListener() {
        // The listener needs success 1 and at least one parsed item; an empty "data" array or a
        // failed parse leaves it uncalled.
        boolean adSuccess = success == 1 && ads.size() > 0;
        if (adSuccess && ads != null) {
            listener.onAdsLoaded(ads);
        }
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
                    // A failed request is only logged; parseAds and notifyListener are not
                    // reached.
                    Log.e("Error Grid Ads", "==>" + error.getMessage());
                }
            }) {

                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();

                    params.put(AdsConstants.PACKAGE_NAME_PARAM, activity.getPackageName());
                    // Asks for ad type "1"; TrendingAppActivity sends "4" to the same endpoint.
                    params.put(AdsConstants.AD_TYPE_PARAM, AdsConstants.AD_TYPE_1);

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

    private void parseAds(String adsResponse) {
        try {
            // Expects an object such as
            // {"success":1,"data":[{"app_name":..,"package_name":..,"app_icon":..}]}; any missing
            // key throws JSONException, which ends the loop and keeps the items already added.
            JSONObject jsonResponse = new JSONObject(adsResponse);
            success = jsonResponse.getInt("success");
            if (success == 1) {
                JSONArray dataArray = jsonResponse.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject dataObject = dataArray.getJSONObject(i);
                    AdItem adItem = new AdItem();
                    adItem.setAppName(dataObject.getString("app_name"));
                    adItem.setPackageName(dataObject.getString("package_name"));
                    adItem.setAppIcon(dataObject.getString("app_icon"));
                    ads.add(adItem);
                    // Points the static AdItem list at ads itself, so it holds every item added so
                    // far.
                    AdItem.setItems(ads);
                }
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
        // Runs after both a successful and a failed parse; notifyListener alone decides whether
        // the listener is told.
        notifyListener();
    }

    private void updateDownloadCount() {
        try {
            // Reached only on the first run through loadAds; it posts just this app's package
            // name.
            String url = baseUrl + "updatedownloadcount.php";

            StringRequest request = new StringRequest(Request.Method.POST,
                    url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The reply body is only stored; failures are ignored without a log.
                            AdsLoader.this.response = response;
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
                            AdsLoader.this.response = response;
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {

                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    // Reports the pair of this app's package and the tapped package.
                    params.put(AdsConstants.FROM_PACKAGE_PARAM, activity.getPackageName());
                    params.put(AdsConstants.CLICKED_PACKAGE_PARAM, pName);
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
}
