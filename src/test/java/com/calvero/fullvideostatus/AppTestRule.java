package com.calvero.fullvideostatus;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import stubserver.VideoApiServer;

/**
 * Starts a fresh server stand-in for each test and points the JVM proxy setting at it, so the
 * app's requests reach it; stops it after the test. FileProvider caches the roots it resolved in a
 * static map, but each test has new external storage, so the cache is emptied first.
 */
public final class AppTestRule extends ExternalResource {
    public VideoApiServer server;

    @Override
    protected void before() throws Throwable {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        server = VideoApiServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; fails after about ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            idle();
        }
        throw new AssertionError("condition not reached");
    }

    /** Lets background answers arrive and runs the main looper on a little. */
    public static void idle() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Moves the home screen's pager to a page and returns that page's fragment. */
    public static <F extends Fragment> F page(FragmentActivity home, int index, Class<F> type) {
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(index, false);
        idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
