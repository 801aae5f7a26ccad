/*
 * Robolectric tests with native graphics that drive the Auto Blur and Backgrounds screens through
 * their real views and intents. Helpers open AutoBlur the way the app does, from ChooseOption's
 * gallery result, or open BackGround directly from a transparent PNG. Touch helpers feed
 * single-finger and two-finger gestures to views. Tests then check bitmaps, image matrices,
 * started intents and visibility. The DeeplabModel singleton's interpreter is cleared so one test
 * can watch MainActivity initialise it.
 */
package com.lanvirel.edgeblurapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.blur.MoveGestureDetector;
import app.blur.RotateGestureDetector;
import app.blur.core.deeplab.DeeplabModel;
import f.a.a.a.f_2;

import java.io.File;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Auto Blur (DeeplabModel cut-out, hints, eraser, Done) and the backgrounds screen with its gestures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoBlurTest {
    /**
     * SECOND puts pointer index 1 into the action's index bits, so ACTION_POINTER_DOWN | SECOND
     * and ACTION_POINTER_UP | SECOND refer to the second finger.
     */
    static final int DOWN = MotionEvent.ACTION_DOWN, MOVE = MotionEvent.ACTION_MOVE, UP = MotionEvent.ACTION_UP,
            SECOND = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;

    /** Opens AutoBlur as the app does (ChooseOption, gallery pick) on a red disc over white. */
    AutoBlur openAutoBlur() throws Exception {
        Uri photo = TestPhotos.disc("auto.png", 200, 300, Color.WHITE, Color.RED);
        // The gallery click starts a picker. Answering that intent with RESULT_OK and the photo
        // makes ChooseOption start its next activity, and that intent is used to build AutoBlur.
        ChooseOption choose = Robolectric.buildActivity(ChooseOption.class,
                new Intent().putExtra("blur_type", "autoblur")).setup().get();
        choose.findViewById(R.id.gallery).performClick();
        shadowOf(choose).receiveResult(shadowOf(choose).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(photo));
        AutoBlur auto = Robolectric.buildActivity(AutoBlur.class, shadowOf(choose).getNextStartedActivity()).setup().get();
        TestPhotos.idle(100);
        return auto;
    }

    BackGround openBackGround(Intent intent) {
        BackGround bg = Robolectric.buildActivity(BackGround.class, intent).setup().get();
        TestPhotos.idle(100);
        return bg;
    }

    BackGround backGround() throws Exception {
        // A red disc on a transparent background already looks like a cut-out. "removed" makes
        // BackGround show an empty watermark, unlike the "notremoved" that AutoBlur sends.
        Uri photo = TestPhotos.disc("bg.png", 200, 200, Color.TRANSPARENT, Color.RED);
        return openBackGround(new Intent().putExtra("image_Uri", photo.toString()).putExtra("watermark_icon", "removed"));
    }

    /** Two fingers down at frames[0] (x0, y0, x1, y1), moved through the other frames, then lifted. */
    static void twoFingers(View v, float[]... frames) {
        // Both fingers lift at the last frame: the second finger's pointer-up carries all four
        // coordinates, then the first finger's up uses only its own.
        float[] last = frames[frames.length - 1];
        TestPhotos.touch(v, DOWN, frames[0][0], frames[0][1]);
        TestPhotos.touch(v, MotionEvent.ACTION_POINTER_DOWN | SECOND, frames[0]);
        for (int i = 1; i < frames.length; i++) {
            TestPhotos.touch(v, MOVE, frames[i]);
        }
        TestPhotos.touch(v, MotionEvent.ACTION_POINTER_UP | SECOND, last);
        TestPhotos.touch(v, UP, last[0], last[1]);
    }

    static int backgroundPixel(BackGround bg) {
        // Pixel (0, 0) of the shown bitmap is compared with the same pixel decoded from a drawable
        // resource to tell which background is shown.
        return ((BitmapDrawable) bg.backgroundImage.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void mainScreenInitialisesModelAndItMasksTheDisc() throws Exception {
        DeeplabModel model = DeeplabModel.getInstance();
        // The interpreter is cleared before setup, so the loop passes only if MainActivity brings
        // the model to isInitialized within 200 polls of 50 ms, ten seconds. It is cleared again
        // so init can be checked on its own.
        model.interpreter = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 200 && !model.isInitialized(); i++) {
            Thread.sleep(50);
        }
        assertTrue(model.isInitialized());
        model.interpreter = null;
        assertTrue(model.init(RuntimeEnvironment.getApplication()));

        // The mask keeps the input's 300 x 200 size. x = 104 lies 46 px from the centre, inside
        // the radius. (95, 100) and (150, 44) lie 55 and 56 px away, outside it, and must be
        // transparent.
        Bitmap mask = model.segment(TestPhotos.read(TestPhotos.disc("seg.png", 300, 200, Color.BLUE, Color.YELLOW).toString()));
        assertEquals(300, mask.getWidth());
        assertEquals(200, mask.getHeight());
        // the disc: centre (150, 100), radius 50
        assertEquals(Color.YELLOW, mask.getPixel(150, 100));
        assertEquals(Color.YELLOW, mask.getPixel(104, 100));
        assertEquals(0, Color.alpha(mask.getPixel(95, 100)));
        assertEquals(0, Color.alpha(mask.getPixel(150, 44)));
    }

    @Test
    public void cutOutGoesToBackgroundsAsTransparentPng() throws Exception {
        AutoBlur auto = openAutoBlur();
        auto.backgroundsButton.performClick();
        // Backgrounds must start BackGround with the watermark kept and a PNG as wide as the
        // photo. The PNG is red in the middle and transparent in the corner where the white was.
        Intent next = shadowOf(auto).getNextStartedActivity();
        assertEquals(BackGround.class.getName(), next.getComponent().getClassName());
        assertEquals("notremoved", next.getStringExtra("watermark_icon"));
        Bitmap cut = TestPhotos.read(next.getStringExtra("image_Uri"));
        assertEquals(auto.photo.getWidth(), cut.getWidth());
        assertEquals(Color.RED, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
        assertEquals(0, Color.alpha(cut.getPixel(2, 2)));

        BackGround bg = openBackGround(next);
        assertEquals("Edge Blur App", bg.watermarkText.getText().toString());
        assertNotNull(bg.cutImage.getDrawable());
    }

    @Test
    public void hintsPointAtEraserThenBackgrounds() throws Exception {
        AutoBlur auto = openAutoBlur();
        assertNotNull(auto.nativeAd);
        ViewGroup content = auto.findViewById(android.R.id.content);
        // The last child of the content view is taken as the hint on top. Each click must replace
        // it with the next one until none is left.
        f_2 hint = (f_2) content.getChildAt(content.getChildCount() - 1);
        assertSame(auto.eraserButton, hint.target);
        hint.performClick();
        f_2 next = (f_2) content.getChildAt(content.getChildCount() - 1);
        assertSame(auto.backgroundsButton, next.target);
        next.performClick();
        assertFalse(content.getChildAt(content.getChildCount() - 1) instanceof f_2);
    }

    @Test
    public void eraserStrokeClearsCutOutAndDoneOpensEffects() throws Exception {
        AutoBlur auto = openAutoBlur();
        auto.eraserButton.performClick();
        assertEquals(View.VISIBLE, auto.brushSeekBar.getVisibility());
        app.util.AppUtils.captureView(auto.rootLayout);
        Bitmap cut = auto.blurView.blurBitmap;
        int cx = cut.getWidth() / 2, cy = cut.getHeight() / 2;
        assertEquals(Color.RED, cut.getPixel(cx, cy));
        // The touch point is the bitmap centre shifted by the view's offsets. The 10 px stroke to
        // the right must leave the pixel 5 px right of the centre fully transparent.
        float x = auto.blurView.offsetX + cx, y = auto.blurView.offsetY + cy;
        TestPhotos.touch(auto.blurView, DOWN, x, y);
        TestPhotos.touch(auto.blurView, MOVE, x + 10, y);
        TestPhotos.touch(auto.blurView, UP, x + 10, y);
        assertEquals(0, Color.alpha(cut.getPixel(cx + 5, cy)));

        auto.doneButton.performClick();
        Intent next = shadowOf(auto).getNextStartedActivity();
        assertEquals(EffectsActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(TestPhotos.read(next.getStringExtra("image_Uri")));
    }

    @Test
    public void framesShowBackgroundAndMoveHighlight() throws Exception {
        BackGround bg = backGround();
        assertEquals("", bg.watermarkText.getText().toString());
        View frame1 = bg.findViewById(R.id.frame1), frame5 = bg.findViewById(R.id.frame5), frame7 = bg.findViewById(R.id.frame7);
        frame5.performClick();
        assertEquals(BitmapFactory.decodeResource(bg.getResources(), R.drawable.background_5).getPixel(0, 0), backgroundPixel(bg));
        assertNull(frame1.getBackground());
        assertNotNull(frame5.getBackground());
        frame7.performClick();
        assertEquals(BitmapFactory.decodeResource(bg.getResources(), R.drawable.background_7).getPixel(0, 0), backgroundPixel(bg));
        assertNull(frame5.getBackground());
        assertNotNull(frame7.getBackground());
    }

    @Test
    public void moveRotateAndPinchChangeTheMatrix() throws Exception {
        BackGround bg = backGround();
        View v = bg.cutImage;
        float[] m = new float[9];
        // A finger moving from (100, 100) through (110, 100) to (140, 130) must translate the
        // image by the whole 40, 30, so the first move past the down point counts too.
        TestPhotos.touch(v, DOWN, 100, 100);
        TestPhotos.touch(v, MOVE, 110, 100);
        TestPhotos.touch(v, MOVE, 140, 130);
        TestPhotos.touch(v, UP, 140, 130);
        bg.cutImage.getImageMatrix().getValues(m);
        assertEquals(40, m[Matrix.MTRANS_X], 0.01);
        assertEquals(30, m[Matrix.MTRANS_Y], 0.01);

        // 43.30 is 50 * cos 30°. The pair turns from horizontal to an 86.6 x 50 step, a 30° angle
        // at the same 100 px span, so nothing scales and MSKEW_Y equals sin 30° = 0.5.
        float c = 43.30f;
        twoFingers(v, new float[] {110, 235, 210, 235}, new float[] {160 - c, 210, 160 + c, 260});
        assertEquals(30, bg.mRotationDegrees, 0.1);
        bg.cutImage.getImageMatrix().getValues(m);
        assertEquals(0.5, m[Matrix.MSKEW_Y], 0.01);

        // Spans are 100, 200 and 296 px when growing, and 296, 220 and 170 px when shrinking.
        float[] narrow = {110, 235, 210, 235}, mid = {60, 235, 260, 235}, wide = {12, 235, 308, 235};
        for (int i = 0; i < 24; i++) {
            if (i < 6) {
                twoFingers(v, narrow, mid, wide);
            } else {
                twoFingers(v, wide, new float[] {50, 235, 270, 235}, new float[] {75, 235, 245, 235});
            }
            if (i == 0) {
                // 1.48 is 296 / 200, the last frame's span over the one before. MSCALE_X also
                // carries the 30° rotation kept from above: cos 30° = 0.866.
                assertEquals(1.48, bg.mScaleFactor, 0.01);
                bg.cutImage.getImageMatrix().getValues(m);
                assertEquals(1.48 * 0.866, m[Matrix.MSCALE_X], 0.01);
            } else if (i == 5) {
                // At 1.48 per pinch, six pinches would reach about 10.5, so the factor must stop
                // at 10.
                assertEquals(10, bg.mScaleFactor, 0.001);
            }
        }
        // At 170 / 220 per pinch, eighteen shrinking pinches take 10 down to about 0.097, so the
        // factor must stop at 0.1.
        assertEquals(0.1, bg.mScaleFactor, 0.001);
    }

    @Test
    public void doneOpensEffectsAndBackAsksBeforeLeaving() throws Exception {
        BackGround bg = backGround();
        // The backgrounds button hides the strip of background choices. Done then needs about 2100
        // ms before EffectsActivity starts with a readable PNG.
        bg.backgroundsButton.performClick();
        assertEquals(View.INVISIBLE, bg.backgroundScrollView.getVisibility());
        bg.doneButton.performClick();
        TestPhotos.idle(2100);
        Intent next = shadowOf(bg).getNextStartedActivity();
        assertEquals(EffectsActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(TestPhotos.read(next.getStringExtra("image_Uri")));

        // Back only shows the exit prompt; Yes is what finishes the screen.
        bg.backButton.performClick();
        assertEquals(View.VISIBLE, bg.exitLayout.getVisibility());
        bg.yesButton.performClick();
        assertTrue(bg.isFinishing());
    }

    @Test
    public void doneOpensNothingWhenThePngCannotBeWritten() throws Exception {
        BackGround bg = backGround();
        File folder = new File(Environment.getExternalStorageDirectory(), "Edge Blur App");
        assertTrue(folder.mkdirs() && new File(folder, "Temp").createNewFile()); // a file where the Temp folder goes
        // With the folder path blocked, Done must start nothing and still close its progress
        // dialog.
        bg.doneButton.performClick();
        TestPhotos.idle(2100);
        assertNull(shadowOf(bg).getNextStartedActivity());
        assertFalse(bg.progressDialog.isShowing());
    }

    @Test
    public void undecodablePhotoClosesTheScreens() {
        // A URI that decodes to nothing must make each of the three screens finish during setup.
        Intent bad = new Intent().putExtra("image_Uri", "file:///nowhere.png").putExtra("watermark_icon", "notremoved");
        assertTrue(Robolectric.buildActivity(BackGround.class, bad).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(AutoBlur.class, bad).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(EditActivity.class, bad).setup().get().isFinishing());
    }

    @Test
    public void detectorRules() {
        float[] rotated = new float[1];
        RotateGestureDetector rotate = new RotateGestureDetector(RuntimeEnvironment.getApplication(),
                d -> { rotated[0] += d.getRotationDegrees(); return true; });
        // sloppy: the first finger lies within the edge slop; the rotation starts once both are clear of it
        rotate.onTouchEvent(TestPhotos.event(MotionEvent.ACTION_POINTER_DOWN | SECOND, 1, 2, 200, 100, 200));
        rotate.onTouchEvent(TestPhotos.event(MOVE, 1, 2, 200, 100, 100));
        assertFalse(rotate.inProgress);
        rotate.onTouchEvent(TestPhotos.event(MOVE, 1, 50, 200, 150, 200));
        assertTrue(rotate.inProgress);
        // pressure down to half: no rotation reported; back up: reported from the last accepted event
        rotate.onTouchEvent(TestPhotos.event(MOVE, 0.5f, 50, 200, 150, 100));
        // The half-pressure event is ignored, so the next event is measured from (50, 200), (150,
        // 200). Turning to (50, 200), (150, 100) is 45°.
        assertEquals(0, rotated[0], 0);
        rotate.onTouchEvent(TestPhotos.event(MOVE, 1, 50, 200, 150, 100));
        assertEquals(45, rotated[0], 0.01);

        MoveGestureDetector move = new MoveGestureDetector(RuntimeEnvironment.getApplication(), d -> true);
        move.onTouchEvent(TestPhotos.event(DOWN, 1, 10, 10));
        move.onTouchEvent(TestPhotos.event(MOVE, 1, 20, 10));
        // The event where a second finger appears must report no movement instead of the jump in
        // touch focus. The next event moves both fingers by 10, 10, and that is the delta.
        move.onTouchEvent(TestPhotos.event(MOVE, 1, 20, 10, 80, 90));
        assertEquals(0, move.lastDelta.x, 0);
        move.onTouchEvent(TestPhotos.event(MOVE, 1, 30, 20, 90, 100));
        assertEquals(10, move.lastDelta.x, 0.01);
        assertEquals(10, move.lastDelta.y, 0.01);
    }
}
