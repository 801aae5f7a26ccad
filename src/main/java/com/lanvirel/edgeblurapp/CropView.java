/*
 * Shows the decoded photo inside a square root as wide as the screen and lets the user place it.
 * Each touch on the root goes to a ScaleGestureDetector, whose listener changes mScaleFactor, and
 * to a MoveGestureDetector, whose listener shifts the focus point; updateMatrix then rebuilds the
 * image matrix from those fields. Done shows a progress dialog and posts ScreenshotTask on a
 * Handler a second later. isAppInBackground is a static check that works on any Context.
 */
package com.lanvirel.edgeblurapp;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.blur.CropAdListener;
import app.blur.MoveGestureDetector;
import app.blur.NativeAdListener;
import app.blur.ScreenshotTask;
import app.util.AppUtils;

import java.util.List;

/**
 * Square crop frame: the photo is moved with one finger and pinch-scaled with two; Done captures
 * the frame through ScreenshotTask, which opens SquareBlur.
 */
public class CropView extends AppCompatActivity implements View.OnTouchListener
{
    public Uri pendingUri;
    public String imageUriString;
    public String blurType;
    public ImageButton doneButton;
    public TextView doneText;
    public ImageView resultImage;
    public ProgressDialog progressDialog;
    public b.f.b.a.a.t.j nativeAd;

    public RelativeLayout rootRelative;
    public Bitmap sourceBitmap;
    /**
     * Size of the fitted bitmap; updateMatrix centres the image using these unscaled sizes.
     */
    public int imageWidth, imageHeight;
    public Matrix imageMatrix = new Matrix();
    /**
     * Kept between 0.1 and 10 by ScaleListener.
     */
    public float mScaleFactor = 1.0f;
    /**
     * Screen point where the image centre is placed; it starts at the middle of the square and
     * moves by the drag deltas.
     */
    public float mFocusX, mFocusY;
    public ScaleGestureDetector scaleDetector;
    public MoveGestureDetector moveDetector;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_view);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        rootRelative = findViewById(R.id.rootRelative);
        resultImage = findViewById(R.id.resultImage);
        doneButton = findViewById(R.id.done);
        doneText = findViewById(R.id.done_text);
        // Setting both sides to the screen width makes the crop frame a square; the starting focus
        // below relies on it.
        rootRelative.getLayoutParams().width = screenWidth;
        rootRelative.getLayoutParams().height = screenWidth;

        blurType = getIntent().getStringExtra("blur_type");
        imageUriString = getIntent().getStringExtra("image_Uri");
        sourceBitmap = AppUtils.decodeUri(this, imageUriString);
        if (sourceBitmap == null) {
            finish();
            return;
        }
        // Fit inside the square, keeping the aspect ratio.
        float ratio = Math.min(screenWidth / (float) sourceBitmap.getWidth(), screenWidth / (float) sourceBitmap.getHeight());
        // Example: a 1080-wide screen and a 4000x3000 photo give ratio min(0.27, 0.36) = 0.27, so
        // 1080x810, which spans the full width of the square.
        sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, Math.max(1, (int) (sourceBitmap.getWidth() * ratio)),
                Math.max(1, (int) (sourceBitmap.getHeight() * ratio)), true);
        imageWidth = sourceBitmap.getWidth();
        imageHeight = sourceBitmap.getHeight();
        // Both coordinates use screenWidth because the root is square.
        mFocusX = screenWidth / 2.0f;
        mFocusY = screenWidth / 2.0f;
        resultImage.setImageBitmap(sourceBitmap);
        // Applies the starting matrix at scale 1; setImageMatrix only changes the drawing when
        // resultImage uses the matrix scale type.
        updateMatrix();

        // Both detectors must exist before the touch listener is set, since onTouch calls them on
        // the first event.
        scaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        moveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
        rootRelative.setOnTouchListener(this);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doneButton.setColorFilter(getResources().getColor(R.color.selectedColor));
                doneText.setTextColor(getResources().getColor(R.color.selectedColor));
                progressDialog = ProgressDialog.show(CropView.this, "Please Wait", "Image is processing");
                // A Handler created here posts to this thread's looper, so ScreenshotTask runs on
                // the UI thread about 1000 ms after the dialog is shown.
                new Handler().postDelayed(new ScreenshotTask(CropView.this), 1000);
            }
        });

        AppUtils.loadAds(this, new NativeAdListener(this), new CropAdListener(this));
    }

    /**
     * Scale, then translate so the image centre sits at the focus point.
     */
    public void updateMatrix()
    {
        // Reset first so every call rebuilds from the fields instead of stacking on the previous
        // transform.
        imageMatrix.reset();
        imageMatrix.postScale(mScaleFactor, mScaleFactor);
        // Example: a 1080x810 image at scale 2 with focus (540, 540) is moved by (540 - 1080, 540
        // - 810) = (-540, -270), which puts its centre on the focus.
        imageMatrix.postTranslate(mFocusX - imageWidth * mScaleFactor / 2.0f, mFocusY - imageHeight * mScaleFactor / 2.0f);
        resultImage.setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        // Both detectors see every event, so one gesture can scale and move at once, and the
        // matrix is rebuilt after each event.
        scaleDetector.onTouchEvent(event);
        moveDetector.onTouchEvent(event);
        updateMatrix();
        // Returning true keeps the rest of the gesture's events coming to this listener.
        return true;
    }

    public class MoveListener extends MoveGestureDetector.MoveListenerAdapter {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            // The focus point is shifted by the detector's lastDelta on each move callback.
            mFocusX += detector.lastDelta.x;
            mFocusY += detector.lastDelta.y;
            return true;
        }
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Example: at 9.5 a pinch factor of 1.2 would give 11.4, which is clamped to 10.
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor * detector.getScaleFactor(), 10.0f));
            // Returning true tells the detector the event was used, so the next factor is measured
            // from this span and the factors multiply step by step.
            return true;
        }
    }

    /**
     * True only when the top task's top activity belongs to another package; an empty list or any
     * exception counts as foreground.
     */
    public static boolean isAppInBackground(Context context)
    {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName top = tasks.get(0).topActivity;
                if (!top.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }
}
