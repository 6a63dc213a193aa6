package comida.clock.wallpaper.color.MitUtils.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the clock art from assets: backgrounds/INDEX.png, and the dial and hands of each theme in
 * clockTHEME/. Every dial and hand is square, with the hand pointing to 12 from the centre.
 */
public class ImageLoader {

    Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Throws when there is no background at this index, so callers can stop at the last one.
     */
    public Bitmap loadBitmap(int index) throws IOException {
        return load(backgroundPath(index));
    }

    /**
     * Same bitmap as loadBitmap, or null when the index has none.
     */
    public Bitmap getBackground(int index) {
        return loadOrNull(backgroundPath(index));
    }

    private static String backgroundPath(int index) {
        return "backgrounds/" + index + ".png";
    }

    public Bitmap getDial(int theme) {
        return loadClockPart(theme, "dial");
    }

    public Bitmap getHourHand(int theme) {
        return loadClockPart(theme, "hour");
    }

    public Bitmap getMinuteHand(int theme) {
        return loadClockPart(theme, "minute");
    }

    public Bitmap getSecondHand(int theme) {
        return loadClockPart(theme, "second");
    }

    private Bitmap loadClockPart(int theme, String part) {
        return loadOrNull("clock" + theme + "/" + part + ".png");
    }

    private Bitmap loadOrNull(String path) {
        try {
            return load(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private Bitmap load(String path) throws IOException {
        InputStream in = context.getAssets().open(path);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }
}
