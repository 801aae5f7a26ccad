/*
 * Robolectric tests of EditActivity, opened with a "blur" type as ChooseOption opens it, and of
 * the Blur screen it leads to. Each test starts from a fresh stripe photo with static state reset.
 * Tests drive buttons, seek bars and touches, then compare captured or stored bitmaps with the
 * expected blur. Others check dialog timing before the next screen starts, or read the started
 * intent's extras.
 */
package com.lanvirel.edgeblurapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.blur.BlurPaintView;
import app.blur.Defaults;
import app.util.AppUtils;
import b.f.b.a.a.c_2;
import b.f.b.a.a.e_2;
import b.f.b.a.a.k;
import b.f.b.a.e.a.dh;

/** What the edit screen does, opened as ChooseOption opens it, and the Blur screen it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    private Uri photo;

    /** A 320x160 photo (the screen's width) of 8 px wide black and white columns. */
    @Before
    public void setUp() throws Exception {
        // Static values outlive a single test, so the interstitial is cleared and the brush size
        // is set to 40, which the stroke test relies on.
        MainActivity.interstitialAd2 = null;
        Defaults.brushSize = 40;
        Bitmap b = Bitmap.createBitmap(320, 160, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.BLACK);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        // White stripes start at x = 8 every 16 px, so a column with x mod 16 below 8 is black: x
        // = 164 gives 4, a black column.
        for (int x = 8; x < 320; x += 16) {
            c.drawRect(x, 0, x + 8, 160, white);
        }
        File f = new File(Environment.getExternalStorageDirectory(), "stripes.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        photo = Uri.fromFile(f);
    }

    private EditActivity open() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("image_Uri", photo.toString()).putExtra("blur_type", "blur");
        EditActivity a = Robolectric.buildActivity(EditActivity.class, i).setup().get();
        TestPhotos.idle(100);
        return a;
    }

    /** Taps the button: its dialog shows until ms have passed; returns the screen then started. */
    private static Intent after(EditActivity a, View button, long ms) {
        button.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Checking at ms - 100 and again at ms catches both a screen started too early and a
        // dialog that stays open too long.
        TestPhotos.idle(ms - 100);
        assertTrue(d.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        TestPhotos.idle(100);
        assertFalse(d.isShowing());
        return shadowOf(a).getNextStartedActivity();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times, sleeping 50 ms and calling TestPhotos.idle(10) each time, then
        // fails if the condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            TestPhotos.idle(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Sends a touch to v: down at the first point, moves through the next, up at the last. */
    private static void touch(View v, float... xy) {
        for (int p = 0; p < xy.length; p += 2) {
            // Event times are the array indexes, so they increase with each point. Two points give
            // only DOWN and UP; a single point gives DOWN with no UP.
            int action = p == 0 ? MotionEvent.ACTION_DOWN : p == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(0, p, action, xy[p], xy[p + 1], 0));
        }
    }

    private static int red(Bitmap b, int x, int y) {
        return Color.red(b.getPixel(x, y));
    }

    private static Bitmap blur(Bitmap b, int radius) {
        return a.b.k.k.i.T0(b, radius);
    }

    private static Bitmap saved(Intent i) throws Exception {
        return TestPhotos.read(i.getStringExtra("image_Uri"));
    }

    @Test
    public void entryShowsPhotoOverItsBlurredCopyAndTheInterstitialOnce() {
        // opened counts calls to h() on the listener given to the ad before the ad is stored in
        // MainActivity.interstitialAd2. Opening the screen must raise the count exactly once
        // within 1000 ms.
        int[] opened = {0};
        k ad = new k(RuntimeEnvironment.getApplication());
        ad.c(new c_2() {
            @Override
            public void h() {
                opened[0]++;
            }
        });
        ad.b(new e_2.a_2().b());
        TestPhotos.idle(10);
        MainActivity.interstitialAd2 = ad;
        EditActivity a = open();
        TestPhotos.idle(1000);
        assertEquals(1, opened[0]);
        assertSame(a.originalBitmap, ((BitmapDrawable) a.topImage.getDrawable()).getBitmap());
        Bitmap bottom = ((BitmapDrawable) a.bottomImage.getDrawable()).getBitmap();
        // The top view shows the original bitmap object itself; the bottom one shows a copy passed
        // through the same call with radius 60.
        assertTrue(bottom.sameAs(blur(a.originalBitmap, 60)));
    }

    @Test
    public void blurBarFadesAllFourEdgesIntoTheBlurredPhoto() {
        EditActivity a = open();
        View f = a.fadingEdgeLayout;
        // midX 164 lies in a black stripe, and the four points sit 2 or 3 px inside each edge of
        // the fading layout. After progress 10, each point must differ from before by more than 40
        // in red and match the blurred bottom image within 12. The middle must stay black.
        int midX = 164, midY = f.getTop() + 80;
        int[][] edges = {{midX, f.getTop() + 2}, {midX, f.getBottom() - 3}, {f.getLeft() + 2, midY}, {f.getRight() - 3, midY}};
        Bitmap before = AppUtils.captureView(a.rootLayout);
        a.blurSeekBar.setProgress(10);
        Bitmap after = AppUtils.captureView(a.rootLayout);
        Bitmap blurred = AppUtils.captureView(a.bottomImage);
        for (int[] p : edges) {
            assertTrue(Math.abs(red(after, p[0], p[1]) - red(before, p[0], p[1])) > 40);
            assertEquals(red(blurred, p[0], p[1]), red(after, p[0], p[1]), 12);
        }
        assertEquals(0, red(after, midX, midY));
    }

    @Test
    public void focusBlurShowsAClearCircleThatMovesScalesAndReblurs() throws Exception {
        EditActivity a = open();
        a.focusBlurButton.performClick();
        assertEquals(View.VISIBLE, a.focusBlurRootLayout.getVisibility());
        assertEquals(View.INVISIBLE, a.rootLayout.getVisibility());
        Bitmap shot = AppUtils.captureView(a.focusBlurRootLayout);
        assertEquals(a.originalBitmap.getPixel(164, 100), shot.getPixel(164, 100));
        // The clear area is a whole circle round the middle of the photo.
        int cx = a.originalBitmap.getWidth() / 2, cy = a.originalBitmap.getHeight() / 2;
        // Points 50 px away in all four directions rule out a clear band along only one axis.
        for (int[] d : new int[][] {{0, -50}, {0, 50}, {-50, 0}, {50, 0}}) {
            assertEquals(a.originalBitmap.getPixel(cx + d[0], cy + d[1]), shot.getPixel(cx + d[0], cy + d[1]));
        }
        assertEquals(red(a.previewBitmap, 4, 4), red(shot, 4, 4), 10);
        float x = a.focusBlurView.offsetX;
        // A one-finger drag of 50 px to the right must shift offsetX by the same 50.
        touch(a.focusBlurView, 100, 100, 150, 100, 150, 100);
        assertEquals(x + 50, a.focusBlurView.offsetX, 0.01);
        MotionEvent.PointerProperties[] p = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        p[1].id = 1;
        a.focusBlurView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 60, 100, 0));
        // Two fingers start 200 px apart and spread 30 px on each side per step, to 320 px. Action
        // 1 << 8 marks pointer index 1 going down.
        for (int s : new int[] {0, 30, 60}) {
            MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            c[0].x = 60 - s;
            c[1].x = 260 + s;
            c[0].y = c[1].y = 100;
            int action = s == 0 ? MotionEvent.ACTION_POINTER_DOWN | 1 << 8 : MotionEvent.ACTION_MOVE;
            a.focusBlurView.dispatchTouchEvent(MotionEvent.obtain(0, s, action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        assertTrue(a.focusBlurView.scale > 0.6f);
        // Tapping the bar at x 40 sets some progress. The view's source must end up as the
        // original blurred at exactly that level, and the layout must still hold one child, so the
        // view is replaced or updated, not added.
        touch(a.focusSeekBar, 40, 10, 40, 10);
        Bitmap want = blur(a.originalBitmap, a.focusSeekBar.getProgress());
        await(() -> a.focusBlurView.sourceBitmap.sameAs(want));
        assertEquals(1, a.rootFocusBlurLayout.getChildCount());
    }

    @Test
    public void intensityBlursThePaintedLayerKeepingZoomAndPan() throws Exception {
        EditActivity a = open();
        BlurPaintView old = a.blurView;
        // Zoom 2 and pan 7 are set before the intensity change so the loop can check that each
        // rebuilt view carries them over.
        old.scaleFactor = 2;
        old.mPosX = 7;
        Bitmap painted = old.blurBitmap.copy(Bitmap.Config.ARGB_8888, false);
        assertEquals(View.VISIBLE, a.seekBlurLayout.getVisibility());
        assertFalse(a.edgeBlurSeekBar.isEnabled());
        EditActivity.intensityText.performClick();
        assertTrue(a.edgeBlurSeekBar.isEnabled());
        int selected = a.getResources().getColor(R.color.selectedColor);
        assertEquals(selected, EditActivity.intensityText.getCurrentTextColor());
        Dialog d = ShadowDialog.getLatestDialog();
        // The label keeps the selected colour while the dialog shows and loses it once the dialog
        // closes.
        await(() -> !d.isShowing());
        assertNotEquals(selected, EditActivity.intensityText.getCurrentTextColor());
        for (int level : new int[] {10, 30}) {
            a.edgeBlurSeekBar.setProgress(level);
            // At every level the layout must hold a single paint view whose source is the painted
            // layer passed through the blur call at that level. signBitmap must still equal the
            // layer.
            BlurPaintView v = (BlurPaintView) a.blurRootLayout.getChildAt(0);
            assertEquals(1, a.blurRootLayout.getChildCount());
            assertTrue(a.signBitmap.sameAs(painted));
            assertTrue(v.sourceBitmap.sameAs(blur(painted, level)));
            assertEquals(2f, v.scaleFactor, 0);
            assertEquals(7f, v.mPosX, 0);
        }
        // Tapping the blur area switches the intensity bar off again, and the brush bar writes its
        // progress to Defaults.brushSize.
        a.blurRootLayout.performClick();
        assertFalse(a.edgeBlurSeekBar.isEnabled());
        a.brushSeekBar.setProgress(25);
        assertEquals(25, Defaults.brushSize);
    }

    @Test
    public void rewardRemovesTheWatermarkForEditAndBlur() {
        EditActivity a = open();
        dh ad = (dh) a.rewardedAd;
        assertTrue(ad.a());
        // Removing the watermark must clear both labels and hide its button. The choice travels on
        // as ad_click "clicked", so Blur shows no watermark either.
        a.removeWatermarkButton.performClick();
        assertEquals("", a.watermarkText.getText().toString());
        assertEquals("", a.watermarkText2.getText().toString());
        assertEquals(View.INVISIBLE, a.removeButtonLayout.getVisibility());
        TestPhotos.idle(10);
        assertTrue(ad.a());
        Intent i = after(a, a.blurButton, 1500);
        assertEquals("clicked", i.getStringExtra("ad_click"));
        Blur blur = Robolectric.buildActivity(Blur.class, i).setup().get();
        assertEquals("", blur.watermarkText.getText().toString());
    }

    @Test
    public void blurButtonOpensBlurAfterTheDialog() {
        EditActivity a = open();
        // Blur opens after the 1500 ms dialog and receives the original photo URI and an empty
        // ad_click.
        Intent i = after(a, a.blurButton, 1500);
        assertEquals(Blur.class.getName(), i.getComponent().getClassName());
        assertEquals(photo.toString(), i.getStringExtra("image_Uri"));
        assertEquals("", i.getStringExtra("ad_click"));
    }

    @Test
    public void effectsCapturesTheLayoutOfTheCurrentMode() throws Exception {
        EditActivity a = open();
        Intent i = after(a, a.effectsButton, 2000);
        assertEquals(EffectsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("edit_blur", i.getStringExtra("effects_cat"));
        Bitmap shot = saved(i);
        // The saved capture has the root layout's height, so it covers the whole layout and not
        // just the photo.
        assertEquals(a.rootLayout.getHeight(), shot.getHeight());
        // Edge blur centres the photo: nothing above it; focus blur draws it from the top.
        assertEquals(0, Color.alpha(shot.getPixel(4, 4)));
        a.focusBlurButton.performClick();
        assertEquals(255, Color.alpha(saved(after(a, a.effectsButton, 2000)).getPixel(4, 4)));
        a.edgeBlurButton.performClick();
        // Switching back to edge blur must give a capture identical to the first one.
        assertTrue(saved(after(a, a.effectsButton, 2000)).sameAs(shot));
    }

    @Test
    public void backShowsTheExitLayoutNoHidesItYesLeaves() {
        EditActivity a = open();
        // Back while the exit layout shows hides it again. After the back button, Back leaves it
        // hidden, and one more Back brings it up for Yes to finish.
        a.onBackPressed();
        assertEquals(View.VISIBLE, a.exitLayout.getVisibility());
        a.noButton.performClick();
        assertEquals(View.INVISIBLE, a.exitLayout.getVisibility());
        a.backButton.performClick();
        a.onBackPressed();
        assertEquals(View.INVISIBLE, a.exitLayout.getVisibility());
        a.onBackPressed();
        a.yesButton.performClick();
        assertTrue(a.isFinishing());
    }

    private Blur blurScreen() {
        return Robolectric.buildActivity(Blur.class, new Intent(RuntimeEnvironment.getApplication(), Blur.class)
                .putExtra("image_Uri", photo.toString()).putExtra("ad_click", "")).setup().get();
    }

    @Test
    public void blurScreenShowsBlurredPhotoWatermarkBrushBarAndDoneOpensEffects() throws Exception {
        Blur b = blurScreen();
        TestPhotos.idle(100);
        // The native ad placeholder holds one child, and with an empty ad_click the watermark text
        // is shown.
        assertEquals(1, ((ViewGroup) b.findViewById(R.id.fl_adplaceholder1)).getChildCount());
        assertEquals("Edge Blur App", b.watermarkText.getText().toString());
        b.brushSeekBar.setProgress(12);
        assertEquals(12, Defaults.brushSize);
        b.doneButton.performClick();
        Intent i = shadowOf(b).getNextStartedActivity();
        assertEquals(EffectsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("blur", i.getStringExtra("effects_cat"));
        // The saved capture is in view coordinates, where photo row 80 sits offsetY + 80 down;
        // there it must equal the blurred photo.
        assertEquals(b.blurredPhoto.getPixel(164, 80), saved(i).getPixel(164, b.paintView.offsetY + 80));
    }

    @Test
    public void strokeClearsTheBlurUnderTheFingerOnly() {
        BlurPaintView v = blurScreen().paintView;
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
        // The stroke runs from x 100 to 140 on photo row 80, shifted by offsetY into view
        // coordinates, and its middle point (120, 80) must be cleared.
        touch(v, 100, v.offsetY + 80, 140, v.offsetY + 80, 140, v.offsetY + 80);
        assertEquals(0, Color.alpha(v.blurBitmap.getPixel(120, 80)));
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 160; y++) {
                // dx is the horizontal distance to the segment 100..140, and zero beneath it. With
                // setUp's brush size 40, every pixel more than 25 px from the stroke must stay
                // fully opaque.
                float dx = x < 100 ? 100 - x : x > 140 ? x - 140 : 0;
                if (Math.hypot(dx, y - 80) > 25) {
                    assertEquals(255, Color.alpha(v.blurBitmap.getPixel(x, y)));
                }
            }
        }
    }
}
