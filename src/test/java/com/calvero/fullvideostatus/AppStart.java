/*
 * Starts a VideoApiServer on a port the OS picks and routes the JVM's HTTP proxy to it, so the
 * app's requests reach that server. It then grants the storage permissions, drives the splash
 * activity until it asks for another screen, and builds the home activity from that same intent.
 * Once the list has rows, it prints the visible texts and renders the window into a PNG. The
 * server is stopped even when a step throws.
 */
package com.calvero.fullvideostatus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvero.fullvideostatus.ui.MainSplashActivity;
import com.calvero.fullvideostatus.ui.MainStatusActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.VideoApiServer;

/**
 * The app's start on its host, Robolectric: the server stand-in in the same JVM, the storage
 * permissions a user grants, the splash, then the home screen once its first page has arrived.
 * Prints the texts the screen shows and saves it as target/home-screen.png. Not a test: run it
 * with {@code mvn -q test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the OS choose a free port, and server.port() reports the one actually bound,
        // which the proxy setting below needs.
        VideoApiServer server = VideoApiServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);

            Robolectric.buildActivity(MainSplashActivity.class).setup();
            Intent next = null;
            // Polls at most 100 times, and each idle sleeps 50 ms, so the splash gets at least
            // five seconds to start its successor before this gives up.
            for (int i = 0; i < 100 && next == null; i++) {
                AppTestRule.idle();
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next == null) {
                throw new IllegalStateException("The splash screen opened nothing");
            }
            // Building from the splash's own intent keeps any extras the splash put on it.
            Activity home = Robolectric.buildActivity(MainStatusActivity.class, next).setup().get();
            RecyclerView list = home.findViewById(R.id.recyclerView);
            // waitUntil throws an AssertionError after 200 idles if the list never gets a child.
            AppTestRule.waitUntil(() -> list.getChildCount() > 0);
            for (int i = 0; i < 20; i++) { // lets the thumbnails arrive
                AppTestRule.idle();
            }

            View screen = home.getWindow().getDecorView();
            System.out.println("Screen: " + home.getClass().getSimpleName());
            printTexts(screen);
            // The size comes from the laid-out decor view; a zero width or height would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory, so the target folder must already
            // exist there, as it does under Maven.
            File png = new File("target/home-screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /** Prints each text on screen, or its hint where it has none. */
    private static void printTexts(View view) {
        // A hidden view, or one whose rectangle is entirely clipped off screen, is skipped
        // together with its whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // getHint can return null, which is why the next line checks for null as well as for
            // emptiness.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Walks depth first in child-index order, so the texts print in the hierarchy's order.
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
