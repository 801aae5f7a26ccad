/*
 * Checks the launch flow under Robolectric with native graphics. The first test starts a local
 * studio server, lets the splash run its delay, and follows the started intent into MainActivity.
 * It then lays out the main screen, prints and checks its visible texts, and saves a PNG of it
 * under target. The second test pauses the splash and checks that it opens nothing.
 */
package com.lanvirel.edgeblurapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.util.AppUtils;
import studio.StudioServer;

/** The app's start: the launcher opens the main screen once the splash delay has passed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensMainScreen() throws Exception {
        // The server is stopped in the finally block, so port 8765 is released even when an
        // assertion fails.
        HttpServer server = StudioServer.start(8765, new File("stubs/studio"));
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The splash delay must fit in these 3 s of looper time; otherwise no intent is
            // recorded, and reading its component throws a NullPointerException.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());

            // MainActivity is built from the intent the splash actually started, so it gets
            // whatever extras the splash put there.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View root = main.findViewById(android.R.id.content);
            // The content is measured and laid out at a fixed 1080x1920 so that the captured
            // bitmap has a known size.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            StringBuilder texts = new StringBuilder();
            collectTexts(root, texts);
            System.out.println("Main screen shows:" + texts);
            assertTrue(texts.toString().contains("Edge Blur"));
            Bitmap picture = AppUtils.captureView(root);
            new File("target").mkdirs();
            try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void pausedSplashStaysOpen() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Null means the pause stopped the delayed start, so no activity was launched within the
        // same 3 s.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    /**
     * The tree is walked depth-first, and the text of each non-empty TextView is added on its own
     * indented line. A view that is not VISIBLE is skipped with all its children, so hidden text
     * cannot satisfy the "Edge Blur" check.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
