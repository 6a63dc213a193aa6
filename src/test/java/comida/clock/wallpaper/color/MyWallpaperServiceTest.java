/*
 * Renders MyWallpaperService frames onto a 1080x1920 WallpaperSurface in native graphics mode and
 * checks pixels at angles and radii from the centre. The default time zone is shifted so that the
 * clock reads a fixed time, and Prefs values are changed between frames. Frames are driven by the
 * main looper, so the delay to its next task is the frame interval. Hidden or destroyed engines
 * must post no more frames.
 */
package comida.clock.wallpaper.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import comida.clock.wallpaper.color.start.WallpaperSurface;
import comida.clock.wallpaper.color.util.Prefs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWallpaperServiceTest {

    // The placeholder art's colours.
    private static final int DIAL = 0xECEFF1, HOUR = 0x1565C0, MINUTE = 0xFF8F00, SECOND = 0xD50000;
    /**
     * Colours of backgrounds 0, 1 and 2 in the test assets.
     */
    private static final int[] BACKGROUNDS = {0x1A237E, 0x004D40, 0x3E2723};

    /**
     * The default zone, put back after each test because the first test replaces it.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private WallpaperService.Engine engine;

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * The surface is 1080x1920, so its centre is (540, 960), the point colourAt measures from.
     */
    private WallpaperSurface bind() throws Exception {
        engine = Robolectric.buildService(MyWallpaperService.class).create().get().onCreateEngine();
        return WallpaperSurface.attach(engine, 1080, 1920);
    }

    /** The colour at this angle (degrees from 12, clockwise) and distance from the surface's centre. */
    private static int colourAt(WallpaperSurface surface, double degrees, double radius) {
        // For 90 degrees and radius 100 this reads pixel (640, 960); for 0 degrees and radius 100
        // it reads (540, 860).
        double angle = Math.toRadians(degrees);
        return surface.frame.getPixel((int) Math.round(540 + radius * Math.sin(angle)),
                (int) Math.round(960 - radius * Math.cos(angle))) & 0xFFFFFF;
    }

    /**
     * The time until the next frame draws.
     */
    private long millisToNextFrame() {
        return looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }

    @Test
    public void aFrameShowsTheBackgroundDialAndHandsAtTheTime() throws Exception {
        long now = System.currentTimeMillis();
        // 03:45:30.100 is ((225 * 60) + 30) * 1000 + 100 = 13530100 ms after midnight.
        long target = ((3 * 60 + 45) * 60 + 30) * 1000L + 100;
        // The offset is the target minus the current UTC time of day, so local time reads
        // 03:45:30.100 when the frame draws.
        TimeZone.setDefault(new SimpleTimeZone((int) (target - now % 86400000L), "Test"));
        Prefs.setBackground(context, 1);
        Prefs.setSecondAnimation(context, false);
        WallpaperSurface surface = bind();
        looper.runOneTask();

        assertEquals(BACKGROUNDS[1], surface.frame.getPixel(5, 5) & 0xFFFFFF);
        // At radius 130 the background shows beyond the dial, while radius 100 is on the dial.
        assertEquals(BACKGROUNDS[1], colourAt(surface, 45, 130));
        assertEquals(DIAL, colourAt(surface, 45, 100));
        // At 3:45:30 the hour hand is at 90 + 45.5 * 0.5 = 112.75 degrees, the minute hand at 45.5
        // * 6 = 273 degrees, and the second hand at 30 * 6 = 180 degrees.
        assertEquals(HOUR, colourAt(surface, 112, 45));
        assertEquals(MINUTE, colourAt(surface, 273, 85));
        assertEquals(SECOND, colourAt(surface, 180, 105));
        // Opposite the minute hand, at 93 degrees, the dial shows, so the minute hand does not
        // reach back past the centre that far.
        assertEquals(DIAL, colourAt(surface, 273 + 180, 105));
        // Without second animation the next frame comes 200 ms later; with it turned on below, the
        // next frame comes 1 ms later.
        assertEquals(200, millisToNextFrame());

        Prefs.setShowSecond(context, false);
        Prefs.setSecondAnimation(context, true);
        looper.idleFor(Duration.ofMillis(200));
        assertEquals(DIAL, colourAt(surface, 180, 105));
        assertEquals(1, millisToNextFrame());
    }

    @Test
    public void aChangedSettingShowsOnTheNextFrameAndHiddenEnginesStopDrawing() throws Exception {
        Prefs.setSecondAnimation(context, false);
        WallpaperSurface surface = bind();
        looper.runOneTask();
        assertEquals(BACKGROUNDS[0], surface.frame.getPixel(5, 5) & 0xFFFFFF);
        // At the default size, radius 150 is background; once the size is set to 60, the same
        // point is on the dial.
        assertEquals(BACKGROUNDS[0], colourAt(surface, 45, 150));

        Prefs.setBackground(context, 2);
        Prefs.setClockSize(context, 60);
        looper.idleFor(Duration.ofMillis(200));
        assertEquals(BACKGROUNDS[2], surface.frame.getPixel(5, 5) & 0xFFFFFF);
        assertEquals(DIAL, colourAt(surface, 45, 150));

        // A hidden engine posts no frames, a visible one resumes posting, and after
        // onSurfaceDestroyed the posting stops for good.
        engine.onVisibilityChanged(false);
        int frames = surface.framesPosted;
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals(frames, surface.framesPosted);
        engine.onVisibilityChanged(true);
        looper.idleFor(Duration.ofSeconds(1));
        assertTrue(surface.framesPosted > frames);
        engine.onSurfaceDestroyed(surface);
        frames = surface.framesPosted;
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals(frames, surface.framesPosted);
    }
}
