package comida.clock.wallpaper.color;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the ad service stand-in from stubs/adserver on a free port of this machine, points the
 * MakSekure setting at it and keeps the requests it prints.
 */
class AdService {

    private static AdService running;
    final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    static synchronized AdService start() throws Exception {
        if (running == null) {
            running = new AdService();
        }
        return running;
    }

    private AdService() throws Exception {
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/adserver/AdServer.java", "0").redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String first = out.readLine();
        System.setProperty("maksekure.url", "http://localhost:" + first.substring(first.lastIndexOf(' ') + 1) + "/");
        Thread reader = new Thread(() -> out.lines().forEach(requests::add));
        reader.setDaemon(true);
        reader.start();
    }

    /** The number of requests so far, once those still on their way from earlier tests have come. */
    int mark() throws InterruptedException {
        int size;
        do {
            size = requests.size();
            Thread.sleep(300);
        } while (size != requests.size());
        return size;
    }

    /** Requests of this kind (with these words) printed since the given mark. */
    long count(int mark, String... words) {
        synchronized (requests) {
            return requests.subList(mark, requests.size()).stream()
                    .filter(line -> List.of(words).stream().allMatch(line::contains)).count();
        }
    }

    /** Takes the application's network away. */
    static void goOffline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Runs the main looper, with its clock, until the condition holds; fails after ten seconds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
