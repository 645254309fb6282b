package com.solrevik.doctor;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.manager.RequestManagerRetriever;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the local server replacement for a test and points the app at it (solrevik.server). */
public class LocalServerRule extends ExternalResource {
    private LocalServer server;

    @Override
    protected void before() throws Throwable {
        freshAppFolders();
        server = new LocalServer("stubs/localserver/seed", "stubs/localserver/routes");
        System.setProperty("solrevik.server", "http://127.0.0.1:" + server.start(0));
    }

    @Override
    protected void after() {
        // Requests the test set off are answered, and their answers reach this test's app, before the
        // server stops: a request that found no server would fail in the next test.
        long start = System.currentTimeMillis();
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep(20);
        } while ((System.currentTimeMillis() < start + 100 || !server.quiet(100)) && System.currentTimeMillis() < start + 3000);
        server.stop();
        System.clearProperty("solrevik.server");
    }

    /**
     * Glide and FileProvider keep, for the whole run, the folders of the first test's app that used them;
     * each test's app has folders of its own.
     */
    public static void freshAppFolders() throws ReflectiveOperationException {
        for (Field cache : new Field[]{Glide.class.getDeclaredField("glide"), DiskLruCacheWrapper.class.getDeclaredField("wrapper")}) {
            cache.setAccessible(true);
            cache.set(null, null);
        }
        Field requests = RequestManagerRetriever.class.getDeclaredField("applicationManager");
        requests.setAccessible(true);
        requests.set(RequestManagerRetriever.get(), null);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    public LocalServer server() {
        return server;
    }

    /** Runs the main looper until the condition holds (answers come back on the app's network threads), at most 10 s. */
    public void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            sleep(20);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out waiting for the app");
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
