/*
 * Application subclass that exposes itself as a static singleton and lazily owns one Volley
 * RequestQueue and one ImageLoader backed by BitmapLruCache. The ad loaders, the activity and the
 * grid adapter all queue their work here. instance and appContext are set in onCreate, so
 * getInstance returns null until that has run.
 */
package comida.clock.wallpaper.color.MitUtils.AdsGridServiceUtils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class AppController extends Application {

    private static Context appContext;
    public static final String TAG = AppController.class.getSimpleName();

    private RequestQueue requestQueue;

    private static AppController instance;

    public static Context getAppContext() {
        return appContext;
    }

    private ImageLoader imageLoader;

    public static synchronized AppController getInstance() {
        return instance;
    }

    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        // This is called first so that requestQueue is non-null when it is passed to the
        // ImageLoader below.
        getRequestQueue();
        if (imageLoader == null) {
            imageLoader = new ImageLoader(this.requestQueue,
                    new BitmapLruCache());
        }
        return this.imageLoader;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, the same tag the one-argument overload uses, so
        // cancelPendingRequests(TAG) cancels requests from both overloads.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // Before any request has been queued there is nothing to cancel, and the queue is not
        // created just for this call.
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }
}
