/*
 * Starts MainActivity the way the splash does and checks the main screen: storage permission
 * requests, the mode buttons that open ChooseOption, the snackbar shown after a denial, the "more
 * apps" slots, the rate, share and privacy links, the exit flow and the ads. A permission dialog
 * is answered by taking the request intent that Robolectric recorded and feeding a result back
 * through receiveResult, and that result reaches the activity as onRequestPermissionsResult.
 * Background work on AsyncTask's serial executor is waited out with drainTasks, and posted
 * main-looper work with TestPhotos.idle. The more-apps slots come from an XML file in the app's
 * files dir, which a test either writes beforehand or lets the screen download from a local
 * StudioServer on the first start.
 */
package com.lanvirel.edgeblurapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import b.f.b.a.a.k;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import studio.StudioServer;

/** What the main screen does, with MainActivity started as the splash starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * The extra in which the platform's permission request intent carries the requested permission
     * names.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The saved copy of the studio XML that the screen reads; tests write broken or short versions
     * of it before calling start().
     */
    private final File savedXml = new File(app.getFilesDir(), "2131623965exitadd.xml");

    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // Runs the work posted during startup; afterwards the WRITE request is already pending,
        // and the first answer() call consumes it.
        TestPhotos.idle(0);
        return main;
    }

    /** Lets the app's AsyncTasks (serial) finish, and their follow-up tasks, running each onPostExecute. */
    private static void drainTasks() throws InterruptedException {
        // Two rounds are needed because a finished task's onPostExecute can queue a follow-up
        // task. Each round queues a marker behind every pending task on the serial executor, waits
        // up to 20 s for the marker, then idles the main looper so the queued onPostExecute runs
        // and can queue the next task.
        for (int round = 0; round < 2; round++) {
            CountDownLatch done = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            assertTrue(done.await(20, TimeUnit.SECONDS));
            TestPhotos.idle(0);
        }
    }

    private Intent clickAndNext(MainActivity main, int id) {
        main.findViewById(id).performClick();
        TestPhotos.idle(500);
        return shadowOf(app).getNextStartedActivity();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The system's answer to the permission dialog that the screen has just opened for perm. */
    private void answer(MainActivity main, String perm, int result) {
        Intent request = shadowOf(app).getNextStartedActivity();
        // The dialog must ask for exactly this one permission.
        assertArrayEquals(new String[]{perm}, request.getStringArrayExtra(NAMES));
        // A result of 0 is PERMISSION_GRANTED, so the shadow also grants the permission and later
        // permission checks pass. A denial (-1) leaves it ungranted.
        if (result == 0) {
            shadowOf(app).grantPermissions(perm);
        }
        // -1 is RESULT_OK for the request activity; the results array carries the actual grant or
        // denial.
        shadowOf(main).receiveResult(request, -1, new Intent().putExtra(NAMES, new String[]{perm})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
        // Lets the screen's reaction run, such as showing the snackbar or opening the next
        // request.
        TestPhotos.idle(500);
    }

    /** No store app is installed; a browser handles url. */
    private void onlyBrowserFor(String url) {
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
    }

    private static void assertAdIn(MainActivity main, int placeholder) {
        FrameLayout frame = main.findViewById(placeholder);
        // Exactly one ad view, which shows the placeholder headline.
        assertEquals(1, frame.getChildCount());
        UnifiedNativeAdView ad = (UnifiedNativeAdView) frame.getChildAt(0);
        assertEquals("Placeholder ad", ((TextView) ad.getHeadlineView()).getText().toString());
    }

    @Test
    public void modeButtonsAskForStorageThenOpenChooseOptionWithBlurType() {
        MainActivity main = start();
        // WRITE is requested on start; the first tap on start then requests READ, and once both
        // are granted every mode button navigates.
        answer(main, WRITE, 0);
        main.findViewById(R.id.start).performClick();
        answer(main, READ, 0);
        int[] buttons = {R.id.start, R.id.blur, R.id.square_blur, R.id.auto_blur};
        // Each button's blur_type, by index in buttons.
        String[] types = {"blur", "blur_free", "squareblur", "autoblur"};
        for (int i = 0; i < 4; i++) {
            Intent next = clickAndNext(main, buttons[i]);
            assertEquals(ChooseOption.class.getName(), next.getComponent().getClassName());
            assertEquals(types[i], next.getStringExtra("blur_type"));
        }
    }

    @Test
    public void writeDenialShowsSnackbarWhoseEnableOpensSettingsAndALaterGrantDismissesIt() {
        MainActivity main = start();
        answer(main, WRITE, -1);
        assertTrue(main.snackbar.isShown());
        // Tapping the snackbar's action opens this app's details page in Settings.
        main.snackbar.getView().findViewById(R.id.snackbar_action).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals(Uri.parse("package:com.lanvirel.edgeblurapp"), settings.getData());
        main.findViewById(R.id.square_blur).performClick(); // ENABLE dismissed it; asked again
        // Denying again shows the snackbar again.
        answer(main, WRITE, -1);
        assertTrue(main.snackbar.isShown());
        main.findViewById(R.id.square_blur).performClick();
        answer(main, WRITE, 0);
        // Once granted, the snackbar is neither shown nor waiting to be shown.
        assertFalse(main.snackbar.isShownOrQueued());
    }

    @Test
    public void moreAppsComeFromTheStudioXmlOnTheFirstStartAndOpenTheStore() throws Exception {
        // Serves the files under stubs/studio, including the XML and the icons.
        HttpServer server = StudioServer.start(8765, new File("stubs/studio"));
        try {
            MainActivity main = start();
            // Waits for the XML download and the icon loads that follow it.
            drainTasks();
            // The saved file has the same length as the served XML, so the whole body was stored.
            assertEquals(new File("stubs/studio/studioad_3x3.xml").length(), savedXml.length());
            assertEquals("Photo Frames", text(main, R.id.app_name1));
            assertEquals("Collage Maker", text(main, R.id.app_name3));
            assertEquals("Splash Color", text(main, R.id.app_name12));
            // Slot 12's icon was downloaded and decoded into a bitmap.
            assertTrue(((ImageButton) main.findViewById(R.id.app_id12)).getDrawable() instanceof BitmapDrawable);
            // Clears intents started during startup, so clickAndNext returns the one started by
            // the click.
            shadowOf(app).clearNextStartedActivities();
            // A filled slot opens the store page of its app id.
            assertEquals("market://details?id=com.example.splashcolor", clickAndNext(main, R.id.app_id12).getDataString());
            assertEquals("market://details?id=com.example.sketcheffect", clickAndNext(main, R.id.app_id2).getDataString());

            onlyBrowserFor("https://play.google.com/store/apps/details?id=com.example.sketcheffect");
            // When no store app resolves, the same slot opens the web store page.
            assertEquals("https://play.google.com/store/apps/details?id=com.example.sketcheffect", clickAndNext(main, R.id.app_id2).getDataString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void brokenSavedXmlLeavesTheSlotsEmptyAndTheScreenWorking() throws Exception {
        // The first string is cut off mid-element, and the second declares an internal DTD entity
        // and uses it as the app id; both must leave every slot empty while the screen keeps
        // working.
        String[] broken = {"<applications><application><apkid>com.example.cut",
                "<!DOCTYPE a [<!ENTITY x \"com.example.x\">]><applications><application><apkid>&x;</apkid>"
                        + "<appname>X</appname><imageurl>http://127.0.0.1:8765/studio/icon1.png</imageurl></application></applications>"};
        for (String xml : broken) {
            Files.write(savedXml.toPath(), xml.getBytes(StandardCharsets.UTF_8));
            MainActivity main = start();
            drainTasks();
            assertEquals("", text(main, R.id.app_name1));
            shadowOf(app).clearNextStartedActivities();
            // An empty first slot falls back to a publisher search in the store, and rate_us still
            // opens this app's store page.
            assertEquals("market://search?q=pub:Appwallet Technologies", clickAndNext(main, R.id.app_id1).getDataString());
            assertEquals("market://details?id=com.lanvirel.edgeblurapp", clickAndNext(main, R.id.rate_us).getDataString());
        }
    }

    @Test
    public void slotsPastAShortSavedListOpenNothing() throws Exception {
        // A saved list that holds a single app.
        Files.write(savedXml.toPath(), ("<applications><application><apkid>com.example.one</apkid><appname>One</appname>"
                + "<imageurl>http://127.0.0.1:8765/studio/icon1.png</imageurl></application></applications>").getBytes(StandardCharsets.UTF_8));
        MainActivity main = start();
        drainTasks();
        assertEquals("One", text(main, R.id.app_name1));
        shadowOf(app).clearNextStartedActivities();
        // Slot 2 has no entry in the list, so its click starts nothing.
        assertNull(clickAndNext(main, R.id.app_id2));
        assertEquals("market://details?id=com.example.one", clickAndNext(main, R.id.app_id1).getDataString());
    }

    @Test
    public void rateShareAndPrivacyOpenTheirIntents() {
        MainActivity main = start();
        shadowOf(app).clearNextStartedActivities();
        String web = "https://play.google.com/store/apps/details?id=com.lanvirel.edgeblurapp";
        assertEquals("market://details?id=com.lanvirel.edgeblurapp", clickAndNext(main, R.id.rate_us).getDataString());
        Intent chooser = clickAndNext(main, R.id.share_app);
        // Sharing the app must not leave the progress dialog showing.
        assertFalse(main.progressDialog.isShowing());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(web, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("http://203.0.113.10/privacypolicynew.php", clickAndNext(main, R.id.privacy_policy).getDataString());
        // Without a store app, rate_us falls back to the web URL.
        onlyBrowserFor(web);
        assertEquals(web, clickAndNext(main, R.id.rate_us).getDataString());
    }

    @Test
    public void backShowsTheLoadedExitAdThenTheExitLayoutWhoseNoHidesAndYesLeaves() {
        MainActivity main = start();
        View exit = main.findViewById(R.id.exit_layout);
        // With an exit ad loaded, the first back press keeps the exit layout hidden while the ad
        // is shown.
        main.onBackPressed();
        assertEquals(View.INVISIBLE, exit.getVisibility());
        // Idling lets the ad-closed callback run, and that callback shows the exit layout with a
        // native ad in the second placeholder.
        TestPhotos.idle(0); // the exit ad closes
        assertEquals(View.VISIBLE, exit.getVisibility());
        assertAdIn(main, R.id.fl_adplaceholder2);
        main.findViewById(R.id.no).performClick();
        assertEquals(View.INVISIBLE, exit.getVisibility());
        main.onBackPressed(); // no exit ad loaded: back toggles the layout
        assertEquals(View.VISIBLE, exit.getVisibility());
        main.onBackPressed();
        assertEquals(View.INVISIBLE, exit.getVisibility());
        main.onBackPressed();
        // Yes leaves the app by finishing the activity.
        main.findViewById(R.id.yes).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void nativeAdFillsThePlaceholderAndClosedInterstitialsReload() {
        MainActivity main = start();
        assertAdIn(main, R.id.fl_adplaceholder);
        // These are static fields of MainActivity, read after start(). The test calls f() on each,
        // idles so posted callbacks run, and then expects a() to be true.
        for (k ad : new k[]{MainActivity.interstitialAd1, MainActivity.interstitialAd2, MainActivity.interstitialAd3}) {
            ad.f();
            TestPhotos.idle(0);
            assertTrue(ad.a());
        }
    }

    @Test
    public void heartPulseRunsOnTheFourModeButtons() {
        MainActivity main = start();
        for (int id : new int[]{R.id.start, R.id.blur, R.id.square_blur, R.id.auto_blur}) {
            // Each mode button carries a scale animation that repeats forever.
            Animation pulse = main.findViewById(id).getAnimation();
            assertTrue(pulse instanceof ScaleAnimation);
            assertEquals(Animation.INFINITE, pulse.getRepeatCount());
        }
    }
}
