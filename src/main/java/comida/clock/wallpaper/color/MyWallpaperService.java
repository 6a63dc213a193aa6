/*
 * Live wallpaper that draws an analog clock over a background image. onCreateEngine reads the
 * chosen background, clock theme and size from Prefs, loads the bitmaps through ImageLoader, and
 * scales the dial and hands to one square size. The engine then runs a Handler loop that redraws
 * while it is visible. Each frame re-reads the prefs and reloads bitmaps when the background,
 * theme or size differs from the static previous-value fields. It then rotates the canvas step by
 * step around the surface center to draw the hour, minute and second hands. The surface size
 * recorded in onSurfaceChanged is kept in static fields that drawFrame uses for scaling and
 * centering.
 */
package comida.clock.wallpaper.color;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.Calendar;

import comida.clock.wallpaper.color.MitUtils.images.ImageLoader;
import comida.clock.wallpaper.color.util.Prefs;

public class MyWallpaperService extends WallpaperService {

    /**
     * Set in onCreateEngine before the engine exists, and used by the engine for every Prefs read.
     */
    static Context context;
    WallpaperEngine engine;
    /**
     * onCreateEngine loads the first set and drawFrame replaces them when prefs change. Dial and
     * hands are all scaled to the same square, so they share one center.
     */
    Bitmap background, dial, hourHand, minuteHand, secondHand;
    ImageLoader imageLoader;
    /**
     * Set by onSurfaceChanged. drawFrame uses the halves as the drawing and rotation center. Both
     * are zero until the first onSurfaceChanged.
     */
    static int surfaceWidth, surfaceHeight;
    /**
     * Last background index, theme and size drawn. They start at 0, so drawFrame reloads only when
     * a pref differs from 0 or from the values the previous frame used.
     */
    static int previousBackground, previousTheme, previousSize;


    @Override
    public Engine onCreateEngine() {
        // Assigned before the engine is built, because the first frame posted by the engine
        // constructor reads Prefs through this context.
        context = this;
        engine = new WallpaperEngine();

        imageLoader = new ImageLoader(context);
        int backgroundIndex = Prefs.getBackground(context);
        Log.e("TAG", "onCreateEngine: " + backgroundIndex);
        background = imageLoader.getBackground(backgroundIndex);
        int theme = Prefs.getClock(context);
        dial = imageLoader.getDial(theme);
        hourHand = imageLoader.getHourHand(theme);
        minuteHand = imageLoader.getMinuteHand(theme);
        secondHand = imageLoader.getSecondHand(theme);
        // Each clock-size step adds 3 dp to a 160 dp base. Size 20 gives 220 dp, which is 440 px
        // at density 2.
        int size = dpToPx(160 + (Prefs.getClockSize(context) * 3));
        dial = scaleBitmap(dial, size, size);
        hourHand = scaleBitmap(hourHand, size, size);
        minuteHand = scaleBitmap(minuteHand, size, size);
        secondHand = scaleBitmap(secondHand, size, size);


        return engine;
    }

    /**
     * Scales to exactly newWidth by newHeight, ignoring aspect ratio. For example, 500x400 scaled
     * to 440x440 uses factors 0.88 and 1.1. The parameters take height before width.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        // Get original dimensions
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Calculate scale factors
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        // Create matrix for transformation
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // Apply transformation and return the scaled bitmap
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel: 220 dp at
     * density 2.625 gives 577.5 + 0.5, which is cast to 578.
     */
    private int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int)(dp * density + 0.5f);
    }


    private class WallpaperEngine extends Engine {

        /**
         * Created without a looper argument, so it posts to the thread that builds the engine.
         * drawRunnable reschedules itself at the end of each drawFrame.
         */
        private final Handler handler = new Handler();
        private final Runnable drawRunnable = new Runnable() {
            public void run() {
                drawFrame();
            }
        };

        int theme = 0, backgroundIndex = 0, size = 0;
        private Paint p = new Paint();
        private boolean visible = true;


        public WallpaperEngine() {
            p.setAntiAlias(true);
            p.setFilterBitmap(true);
            p.setDither(true);
            // Starts the draw loop as soon as the engine exists, before any visibility callback.
            handler.post(drawRunnable);
        }

        /**
         * Starts or stops the loop. drawFrame also checks visible before rescheduling, so a frame
         * already running when the wallpaper is hidden posts no further frame.
         */
        @Override
        public void onVisibilityChanged(boolean v) {
            visible = v;
            if (visible) {
                handler.post(drawRunnable);
            } else {
                handler.removeCallbacks(drawRunnable);
            }
        }

        /**
         * Stops the loop so that no frame tries to lock a surface that is gone.
         */
        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            visible = false;
            handler.removeCallbacks(drawRunnable);
        }

        /**
         * Records the size and stretches the current background to cover the whole surface. Later
         * background changes in drawFrame scale to these same dimensions.
         */
        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            surfaceWidth = width;
            surfaceHeight = height;
            background = Bitmap.createScaledBitmap(background, width, height, true);
            Log.i("OnsurfaceChange", "called");
            super.onSurfaceChanged(holder, format, width, height);
        }

        /**
         * One loop tick: read prefs, swap the background if its index changed, lock the canvas,
         * draw the background, dial and hands, post the frame, then schedule the next tick.
         */
        private void drawFrame() {
            theme = Prefs.getClock(context);
            backgroundIndex = Prefs.getBackground(context);
            size = Prefs.getClockSize(context);
            // When the stored index differs, a fresh background is loaded and scaled to the
            // surface size from onSurfaceChanged.
            if (previousBackground != backgroundIndex) {
                background = Bitmap.createScaledBitmap(imageLoader.getBackground(Prefs.getBackground(context)), surfaceWidth, surfaceHeight, true);
                previousBackground = backgroundIndex;
            }
            final SurfaceHolder holder = getSurfaceHolder();
            Canvas c = null;
            try {
                // lockCanvas returns null when the surface is not ready. Nothing is drawn then,
                // but the loop still reschedules.
                c = holder.lockCanvas();
                if (c != null) {
                    Calendar cal = Calendar.getInstance();
                    int hour = cal.get(Calendar.HOUR);
                    int minute = cal.get(Calendar.MINUTE);
                    int second = cal.get(Calendar.SECOND);
                    int millis = cal.get(Calendar.MILLISECOND);
                    // Drawn first so that the dial and hands cover it.
                    c.drawBitmap(background, 0, 0, p);


                    // Reload the clock bitmaps when the theme or size changed
                    if (previousTheme != theme || previousSize != size) {
                        dial = imageLoader.getDial(theme);
                        hourHand = imageLoader.getHourHand(theme);
                        minuteHand = imageLoader.getMinuteHand(theme);
                        secondHand = imageLoader.getSecondHand(theme);
                        int newSize = dpToPx(160 + (Prefs.getClockSize(context) * 3));
                        dial = scaleBitmap(dial, newSize, newSize);
                        hourHand = scaleBitmap(hourHand, newSize, newSize);
                        minuteHand = scaleBitmap(minuteHand, newSize, newSize);
                        secondHand = scaleBitmap(secondHand, newSize, newSize);
                        previousTheme = theme;
                        previousSize = size;
                    }


                    // Dial
                    c.drawBitmap(dial, surfaceWidth / 2 - (dial.getWidth() / 2), surfaceHeight / 2 - (dial.getHeight() / 2), p);

                    // Hour Hand
                    int degree_h = hour * 30;
                    // The hour hand gets 30 degrees per hour (Calendar.HOUR runs 0 to 11) plus
                    // half a degree per minute, truncated by integer division. At 3:40 this gives
                    // 90 + 20 = 110.
                    int degree_m = minute / 2;
                    // Nothing restores this rotation, so it stays on the canvas for every later
                    // draw in this frame.
                    c.rotate(degree_h + degree_m, surfaceWidth / 2, surfaceHeight / 2);
                    c.drawBitmap(hourHand, surfaceWidth / 2 - (hourHand.getWidth() / 2), surfaceHeight / 2 - (hourHand.getHeight() / 2), p);

                    // Minute Hand
                    int degree_mm = minute * 6;
                    int degree_s = second / 10;
                    // The canvas already holds the hour rotation, so it is subtracted. At 3:40:30
                    // the minute angle is 240 + 3 = 243, and the extra rotation is 243 - 110 =
                    // 133.
                    c.rotate(degree_mm + degree_s - degree_h - degree_m, surfaceWidth / 2, surfaceHeight / 2);
                    c.drawBitmap(minuteHand, surfaceWidth / 2 - (minuteHand.getWidth() / 2), surfaceHeight / 2 - (minuteHand.getHeight() / 2), p);

                    // The second hand is drawn only when the show-second pref is on; otherwise the
                    // frame ends after the minute hand.
                    if (Prefs.isShowSecond(context)) {

                        // Second Hand
                        if (Prefs.isSecondAnimation(context)) {

                            // Advances 6 degrees per second plus a millisecond fraction: 30 s 500
                            // ms gives 180 + 3 = 183. As for the minute hand, the rotation already
                            // on the canvas is subtracted.
                            float secondAngle = second * 6 + (millis * 6f / 1000f);

                            c.rotate(secondAngle - degree_mm - degree_s, surfaceWidth / 2, surfaceHeight / 2);
                            c.drawBitmap(secondHand, surfaceWidth / 2 - (secondHand.getWidth() / 2), surfaceHeight / 2 - (secondHand.getHeight() / 2), p);
                        } else {

                            // Ticking mode moves 6 degrees per whole second. Subtracting the
                            // minute angle leaves a total rotation of second * 6, so 30 s gives
                            // 180.
                            c.rotate(second * 6 - degree_mm - degree_s, surfaceWidth / 2, surfaceHeight / 2);
                            c.drawBitmap(secondHand, surfaceWidth / 2 - (secondHand.getWidth() / 2), surfaceHeight / 2 - (secondHand.getHeight() / 2), p);
                        }

                    }
                }
            } finally {
                if (c != null)
                    try {
                        // An IllegalArgumentException from posting is caught and ignored, so the
                        // loop still reschedules.
                        holder.unlockCanvasAndPost(c);
                    } catch (IllegalArgumentException e) {
                    }
            }
            // Clearing pending posts first keeps only one frame queued, even when the constructor
            // and onVisibilityChanged have both posted.
            handler.removeCallbacks(drawRunnable);
            if (visible) {
                if (Prefs.isSecondAnimation(context)) {
                    // Smooth mode redraws after about 1 ms so the millisecond part of the second
                    // angle keeps moving. Ticking mode redraws every 200 ms, often enough to catch
                    // each new second.
                    handler.postDelayed(drawRunnable, 1);
                } else {
                    handler.postDelayed(drawRunnable, 200);
                }

            }
        }
    }

}
