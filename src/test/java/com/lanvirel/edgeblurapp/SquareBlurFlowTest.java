/*
 * Follows the square-blur path through three screens. ChooseOption gets a photo from the gallery
 * or the camera, CropView lets the user drag or pinch it inside a square frame and on Done
 * captures the frame to a PNG, and SquareBlur shows that crop over a blurred copy and on Done
 * saves it and opens EffectsActivity. Static helpers chain the screens: pick returns the intent
 * ChooseOption starts after a gallery result, crop opens CropView with that intent and plays touch
 * events, and done taps Done, idles while the capture runs and returns the next intent. Assertions
 * read pixels from the written PNGs, which is why native graphics mode is needed, and one test
 * checks that ads load only while a network is active.
 */
package com.lanvirel.edgeblurapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.OutputStream;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.util.AppUtils;

/** Choose a photo, crop it in the square frame, blur the square's background (ChooseOption, CropView, SquareBlur). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquareBlurFlowTest {
    /**
     * The test photo's colours: a red disc on a white background.
     */
    static final int RED = Color.RED, WHITE = Color.WHITE;

    @Before
    public void setUp() throws Exception {
        TestPhotos.forgetFileProviderRoots();
    }

    /** setup() lays the window out at the default 320 px wide screen: the square frames are 320x320. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static ChooseOption choose(String mode) {
        return start(ChooseOption.class, new Intent().putExtra("blur_type", mode));
    }

    /** Picks photo in the gallery of a ChooseOption in mode; the intent it starts. */
    static Intent pick(String mode, Uri photo, int result) {
        ChooseOption screen = choose(mode);
        screen.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The photo comes back as the result's data; a null photo gives a result with no data
        // intent. The method returns whatever the screen starts in reaction, or null if it starts
        // nothing.
        shadowOf(screen).receiveResult(pick, result, photo == null ? null : new Intent().setData(photo));
        return shadowOf(screen).getNextStartedActivity();
    }

    /** CropView on a 200x200 red disc on white, as ChooseOption opens it; moves the photo by 60,40 or pinches it. */
    static CropView crop(boolean pinch) throws Exception {
        // A 200x200 photo with a white background and a red disc.
        File file = new File(TestPhotos.disc("photo.png", 200, 200, WHITE, RED).getPath());
        // A gallery app hands back a content Uri.
        Uri photo = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.lanvirel.edgeblurapp.fileprovider", file);
        Intent toCrop = pick("squareblur", photo, Activity.RESULT_OK);
        CropView screen = start(CropView.class, toCrop);
        View frame = screen.rootRelative;
        if (pinch) {
            // Two pointers start at y 160, 200 px apart; the second finger's index is packed into
            // the action bits.
            TestPhotos.touch(frame, MotionEvent.ACTION_DOWN, 60, 160);
            TestPhotos.touch(frame, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 160, 260, 160);
            // Eleven moves spread the fingers to x -40 and 360, so the distance between them
            // doubles from 200 to 400 px.
            for (int d = 0; d <= 100; d += 10) {
                TestPhotos.touch(frame, MotionEvent.ACTION_MOVE, 60 - d, 160, 260 + d, 160);
            }
        } else {
            TestPhotos.touch(frame, MotionEvent.ACTION_DOWN, 100, 100);
            // The finger moves by 30,20 per step to 160,140, a total shift of 60,40.
            for (int d = 0; d <= 2; d++) {
                TestPhotos.touch(frame, MotionEvent.ACTION_MOVE, 100 + 30 * d, 100 + 20 * d);
            }
            TestPhotos.touch(frame, MotionEvent.ACTION_UP, 160, 140);
        }
        return screen;
    }

    /** Taps Done on the CropView and lets ScreenshotTask run; the intent it starts. */
    static Intent done(CropView screen) {
        screen.doneButton.performClick();
        // The progress dialog stays up while the capture task runs.
        assertTrue(screen.progressDialog.isShowing());
        TestPhotos.idle(1000);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void galleryPickGoesOnToTheScreenOfEachMode() throws Exception {
        Uri photo = TestPhotos.disc("pick.png", 40, 40, WHITE, RED);
        // Each mode paired with the class, in ChooseOption's package, that a pick opens.
        String[][] routes = {{"blur", "EditActivity"}, {"blur_free", "Blur"}, {"squareblur", "CropView"}, {"autoblur", "AutoBlur"}};
        for (String[] route : routes) {
            Intent next = pick(route[0], photo, Activity.RESULT_OK);
            // The mode is used as the failure message, so a failing route is easy to identify.
            assertEquals(route[0], ChooseOption.class.getPackage().getName() + "." + route[1], next.getComponent().getClassName());
            assertEquals(photo.toString(), next.getStringExtra("image_Uri"));
        }
        // The crop screen also receives the mode in "blur_type".
        assertEquals("squareblur", pick("squareblur", photo, Activity.RESULT_OK).getStringExtra("blur_type"));
    }

    @Test
    public void cancelledOrEmptyPickStaysOnTheScreen() throws Exception {
        // A cancelled pick, and an OK result with no data, both start nothing.
        assertNull(pick("blur", TestPhotos.disc("pick.png", 40, 40, WHITE, RED), Activity.RESULT_CANCELED));
        assertNull(pick("blur", null, Activity.RESULT_OK));
    }

    @Test
    public void cameraShotGoesOnAsTheFileItWasWrittenTo() throws Exception {
        ChooseOption screen = choose("autoblur");
        screen.findViewById(R.id.camera).performClick();
        Intent capture = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera is told to write to a FileProvider content Uri.
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.lanvirel.edgeblurapp.fileprovider", out.getAuthority());
        // Dropping the provider's "/external/" path prefix gives the file's path relative to
        // external storage.
        File file = new File(Environment.getExternalStorageDirectory(), out.getPath().replaceFirst("/external/", ""));
        // Writes an 8x6 PNG through the Uri, as a camera app would.
        try (OutputStream camera = screen.getContentResolver().openOutputStream(out)) {  // the camera app writes the shot
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, camera);
        }
        // The camera result has no data intent, so the screen has to use the file it chose itself.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AutoBlur.class.getName(), next.getComponent().getClassName());
        assertEquals(Uri.fromFile(file).toString(), next.getStringExtra("image_Uri"));
    }

    @Test
    public void screensShowTheirAdsOnlyWhenOnline() throws Exception {
        ChooseOption option = choose("blur");
        TestPhotos.idle(10);
        assertNotNull(option.nativeAd);
        // While an ad is shown, placeholderView is collapsed to a height of 0, and the ad
        // placeholder holds one view.
        assertEquals(0, option.placeholderView.getLayoutParams().height);
        assertEquals(1, ((ViewGroup) option.findViewById(R.id.fl_adplaceholder)).getChildCount());
        CropView cropView = crop(false);
        TestPhotos.idle(10);
        assertNotNull(cropView.nativeAd);
        assertEquals(1, ((ViewGroup) cropView.findViewById(R.id.fl_adplaceholder1)).getChildCount());
        SquareBlur squareBlur = start(SquareBlur.class, done(cropView));
        TestPhotos.idle(10);
        assertNotNull(squareBlur.nativeAd);
        assertEquals(1, ((ViewGroup) squareBlur.findViewById(R.id.fl_adplaceholder1)).getChildCount());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the default network inactive, no ad is loaded and placeholderView is given a real
        // height.
        shadowOf(cm).setDefaultNetworkActive(false);
        option = choose("blur");
        TestPhotos.idle(10);
        assertNull(option.nativeAd);
        assertTrue(option.placeholderView.getLayoutParams().height > 0);
    }

    @Test
    public void doneCapturesTheFrameWithThePhotoWhereItWasMoved() throws Exception {
        CropView screen = crop(false);
        Intent next = done(screen);
        assertFalse(screen.progressDialog.isShowing());
        assertEquals(SquareBlur.class.getName(), next.getComponent().getClassName());
        // "imagePath2" carries the original photo's Uri string on to SquareBlur.
        assertEquals(screen.imageUriString, next.getStringExtra("imagePath2"));
        assertEquals("squareblur", next.getStringExtra("blurtype"));
        Bitmap png = TestPhotos.read(next.getStringExtra("image_Uri"));
        // The capture is the 320 px wide square frame.
        assertEquals(320, png.getWidth());
        // The disc centre at 160,160, moved by 60,40, lands at 220,200.
        assertEquals(RED, png.getPixel(220, 200));     // the disc centre, moved from 160,160
        // This point was 60 px from the old centre, but it lies about 126 px from the new one,
        // outside the radius of 80.
        assertEquals(WHITE, png.getPixel(100, 160));   // inside the disc before the move
        // The photo moved right and down, so the frame's top-left strip is left uncovered and
        // stays transparent.
        assertEquals(Color.TRANSPARENT, png.getPixel(30, 30)); // uncovered by the photo
    }

    @Test
    public void twoFingersScaleThePhoto() throws Exception {
        CropView screen = crop(true);
        Bitmap png = TestPhotos.read(done(screen).getStringExtra("image_Uri"));
        // 270,160 is 110 px from the centre, outside the original radius of 80, so a red pixel
        // there shows the disc was enlarged.
        assertEquals(RED, png.getPixel(160 + 110, 160)); // disc radius 80 grew past 110
    }

    @Test
    public void cropViewInBackgroundOpensNothing() throws Exception {
        CropView screen = crop(false);
        ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
        other.topActivity = new ComponentName("other.app", "other.app.Main");
        // Another app's activity is the top task, so finishing the capture starts nothing, yet the
        // dialog is still dismissed.
        shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(other));
        assertNull(done(screen));
        assertFalse(screen.progressDialog.isShowing());
    }

    @Test
    public void doneOpensNothingWhenTheCaptureCannotBeWritten() throws Exception {
        CropView screen = crop(false);
        // A plain file with this name keeps a Temp directory from being created, so the capture
        // cannot be saved.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Temp").createNewFile()); // a file where the Temp folder goes
        assertNull(done(screen));
        assertFalse(screen.progressDialog.isShowing());
    }

    @Test
    public void squareBackgroundIsBlurredUntilTheSeekBarIsAtZero() throws Exception {
        SquareBlur screen = start(SquareBlur.class, done(crop(false)));
        // original 200x200 scaled to 320x320: disc of radius 80 at 160,160, edge at x 240
        Bitmap bg = AppUtils.captureView(screen.backgroundImage);
        // Green is 0 in the red disc and 255 in white; the points sit 8 px inside and outside the
        // edge at x 240, and the blur pulls them within 128 of each other.
        int in = Color.green(bg.getPixel(232, 160)), out = Color.green(bg.getPixel(248, 160));
        assertTrue(in + " " + out, out - in < 128); // 255 apart in the photo
        // At 0 the background is unblurred, so both points keep their exact photo colours.
        screen.blurSeekBar.setProgress(0);
        bg = AppUtils.captureView(screen.backgroundImage);
        assertEquals(RED, bg.getPixel(232, 160));
        assertEquals(WHITE, bg.getPixel(248, 160));
    }

    @Test
    public void doneSavesTheSquareAndOpensEffects() throws Exception {
        SquareBlur screen = start(SquareBlur.class, done(crop(false)));
        screen.doneButton.performClick();
        // Tapping Done turns its label to the selected colour.
        assertEquals(screen.getResources().getColor(R.color.selectedColor), screen.doneText.getCurrentTextColor());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EffectsActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getStringExtra("effects_cat"));
        Bitmap png = TestPhotos.read(next.getStringExtra("image_Uri"));
        // The crop is drawn on top at the same spot.
        assertEquals(RED, png.getPixel(220, 200));              // the crop on top
        // The crop's transparent corner is now opaque, because the blurred photo shows through
        // beneath it.
        assertEquals(255, Color.alpha(png.getPixel(30, 30)));  // the blurred photo under its clear corner
    }
}
