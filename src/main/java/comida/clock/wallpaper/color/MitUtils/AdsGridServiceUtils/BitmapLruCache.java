/*
 * Volley image cache that keeps bitmaps in an LruCache measured in kilobytes, sized by default to
 * one eighth of the heap limit.
 */
package comida.clock.wallpaper.color.MitUtils.AdsGridServiceUtils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache extends LruCache implements ImageLoader.ImageCache{

    @Override
    protected int sizeOf(Object key, Object value) {
        return  bitmapSize((String)key,(Bitmap)value);
    }

    public BitmapLruCache()
    {
        this(defaultCacheSize());
    }

    public BitmapLruCache(int cacheSize)
    {
        super(cacheSize);
    }

    public static int defaultCacheSize()
    {
        // Example: a 256 MB heap limit is 262144 KB, which gives a 32768 KB cache.
        final int maxMemory = (int)(Runtime.getRuntime().maxMemory()/1024L);
        return maxMemory/8;
    }

    protected int bitmapSize(String key , Bitmap value)
    {
        // Integer kilobytes, the same unit as the limit: a 100x100 ARGB_8888 bitmap has 400 row
        // bytes, so 400*100/1024 = 39.
        return value.getRowBytes()*value.getHeight()/1024;
    }

    @Override
    public Bitmap getBitmap(String key) {
        return (Bitmap)get(key);
    }

    @Override
    public void putBitmap(String key, Bitmap value) {
        put(key,value);
    }

}
