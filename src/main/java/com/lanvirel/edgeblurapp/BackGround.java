/*
 * Lets the user place a picture over one of several background drawables, move, pinch-scale and
 * twist it with touch gestures, then render the whole root layout into a PNG and open
 * EffectsActivity with that file. onCreate decodes the picture from the "image_Uri" extra, shrinks
 * or enlarges it to fit the screen, centres it through imageMatrix, and creates four gesture
 * detectors whose inner listener classes write the shared fields mScaleFactor, mRotationDegrees,
 * mFocusX and mFocusY. onTouch feeds every event to all four detectors first and only then
 * rebuilds the matrix from those fields, so that order matters. Ads are requested only when a
 * network is connected and this app's task is in front, a check that is repeated before
 * EffectsActivity is opened.
 */
package com.lanvirel.edgeblurapp;

import a.b.k.k;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.blur.BackGroundAdListener;
import app.blur.BackGroundNativeAdListener;
import app.blur.MoveGestureDetector;
import app.blur.RotateGestureDetector;
import app.blur.TwoFingerGestureDetector;
import app.util.AppUtils;
import b.f.b.a.a.r;
import b.f.b.a.a.t.c_2;
import b.f.b.a.a.t.j;
import b.f.b.a.b.l.d_2;
import b.f.b.a.e.a.dh2;
import b.f.b.a.e.a.e2;
import b.f.b.a.e.a.gh2;
import b.f.b.a.e.a.lg2;
import b.f.b.a.e.a.mh2;
import b.f.b.a.e.a.ta;
import b.f.b.a.e.a.xh2;
import b.f.b.a.e.a.z4;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Implements View.OnTouchListener so that the activity itself gets the touches on cutImage,
 * registered in onCreate, and turns them into cutImage's image matrix.
 */
public class BackGround extends AppCompatActivity implements View.OnTouchListener
{
    public HorizontalScrollView backgroundScrollView;
    /**
     * selectedFrame is the background thumbnail highlighted at the moment; it stays null until
     * setFrames first handles a known frame id, and defaultFrame (frame1) carries the highlight
     * until then.
     */
    public ImageButton backgroundsButton, backButton, selectedFrame, defaultFrame, doneButton;
    public ImageView backgroundImage, cutImage;

    /**
     * Set to "edit_blur" when Done is pressed and passed to EffectsActivity as the "effects_cat"
     * extra.
     */
    public String effectsCategory = "";
    /**
     * Read from the "watermark_icon" extra; only the value "notremoved" makes the watermark text
     * visible in the rendered PNG.
     */
    public String watermarkIcon = "";

    public TextView backgroundText, doneText, backText, watermarkText;
    public Button yesButton, noButton;
    public ProgressDialog progressDialog;
    public int screenHeight;
    public int screenWidth;

    public RelativeLayout rootLayout, exitLayout;
    public j nativeAd;

    /**
     * Starts as the decoded input and is then replaced by its screen-fitted copy; onDestroy
     * recycles it.
     */
    public Bitmap sourceBitmap;
    /**
     * File URI of the temp PNG written by the Done handler; both the success path and the delete
     * path read it.
     */
    public Uri outputUri;
    /**
     * Pixel size of the fitted bitmap; onTouch halves it, times mScaleFactor, to find the image
     * centre.
     */
    public int imageHeight;
    public int imageWidth;
    /**
     * Rebuilt from reset on every touch, so no earlier transform builds up in it; the current
     * state lives only in the scalar fields below.
     */
    public Matrix imageMatrix = new Matrix();
    /**
     * Zoom factor kept by ScaleListener between 0.1 and 10.
     */
    public float mScaleFactor = 1.0f;
    /**
     * Rotation angle that builds up with each RotateListener callback and is applied around the
     * scaled image centre.
     */
    public float mRotationDegrees = 0.0f;
    /**
     * mFocusX and mFocusY give the view point where the image centre is drawn; they start at half
     * the fitted image size, and MoveListener keeps them inside the screen width and the root
     * layout height.
     */
    public float mFocusX = 0.0f;
    public float mFocusY = 0.0f;
    /**
     * Opacity in the 0..255 range, written by AlphaListener.
     */
    public int alpha = 255;

    /**
     * All four detectors are built in onCreate with the application context and receive every
     * touch event from onTouch.
     */
    public ScaleGestureDetector scaleDetector;
    public RotateGestureDetector rotationDetector;
    public MoveGestureDetector moveDetector;
    public TwoFingerGestureDetector alphaDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_ground);

        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // Any network that reports CONNECTED counts as online; a null manager or a null array
        // leaves connected false, so no ad is requested.
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected=false;
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null) {
                for (NetworkInfo ni : netInfo) {
                    if (ni.getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        break;
                    }
                }
            }
        }

        // Ads are requested only when online and when isAnotherAppOnTop finds this app's package
        // on the top task (or can't tell).
        if(connected && !isAnotherAppOnTop(this)) {

            k.i.p0(this, "ca-app-pub-0000000000000000~0000000000");

            k.i.n(this, "context cannot be null");
            dh2 clientFactory = mh2.j.b_4;
            ta adapterCreator = new ta();
            // The three try blocks below each add one thing to this builder: the native ad
            // listener, native options built with video options, and a BackGroundAdListener. Each
            // has its own catch, so a RemoteException in one still lets the others run.
            xh2 adLoaderBuilder = (xh2) new gh2(clientFactory, this, "ca-app-pub-0000000000000000/0000000000", adapterCreator).b(this, false);

            try {
                adLoaderBuilder.n2(new z4(new BackGroundNativeAdListener(this)));
            } catch (RemoteException e) {
                d_2.u1("Failed to add google native ad listener", e);
            }

            r.a_2 videoOptionsBuilder = new r.a_2();
            videoOptionsBuilder.a = true;
            r videoOptions = videoOptionsBuilder.a();
            c_2.a_2 builder = new c_2.a_2();
            builder.e = videoOptions;
            c_2 nativeAdOptions = builder.a();
            try {
                adLoaderBuilder.G3(new e2(nativeAdOptions));
            } catch (RemoteException e) {
                d_2.u1("Failed to specify native ad options", e);
            }

            try {
                adLoaderBuilder.k6(new lg2(new BackGroundAdListener(this)));
            } catch (RemoteException e) {
                d_2.u1("Failed to set AdListener.", e);
            }

            // When building throws, adLoader stays null and is still passed to
            // AppUtils.loadAdRequest.
            b.f.b.a.a.d_2 adLoader;
            try {
                adLoader = new b.f.b.a.a.d_2(this, adLoaderBuilder.a2());
            } catch (RemoteException e) {
                d_2.q1("Failed to build AdLoader.", e);
                adLoader = null;
            }
            AppUtils.loadAdRequest(adLoader);
        }
        // Screen pixels are used both to fit the picture below and as MoveListener's horizontal
        // bound.
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        this.cutImage = findViewById(R.id.cutImage);
        this.backgroundScrollView = findViewById(R.id.backgroundScrollView);
        this.backgroundImage = findViewById(R.id.backgroundImage);
        this.backgroundsButton = findViewById(R.id.backgrounds);
        this.doneButton = findViewById(R.id.done);
        this.backButton = findViewById(R.id.back);

        this.rootLayout = findViewById(R.id.rootLayout);
        this.backgroundText = findViewById(R.id.background_text);
        this.watermarkText = findViewById(R.id.watermark_text);
        this.doneText = findViewById(R.id.done_text);
        this.backText = findViewById(R.id.back_text);
        this.exitLayout = findViewById(R.id.exit_layout);
        this.yesButton = findViewById(R.id.yes);
        this.noButton = findViewById(R.id.no);
        this.defaultFrame = findViewById(R.id.frame1);
        // frame1 starts highlighted, matching the background shown first; setFrames moves the
        // highlight later.
        this.defaultFrame.setBackgroundResource(R.drawable.transparent_bg);
        // The backgrounds tab starts in its selected colour, and its click handler toggles this
        // colour together with the scroll view.
        backgroundsButton.setColorFilter(getResources().getColor(R.color.selectedColor));
        backgroundText.setTextColor(getResources().getColor(R.color.selectedColor));

        Intent intent = getIntent();
        watermarkIcon = intent.getStringExtra("watermark_icon");

        // Any value other than "notremoved" empties the watermark text, so nothing of it appears
        // in the rendered PNG.
        if (watermarkIcon.equals("notremoved")) {
            Typeface face = Typeface.createFromAsset(getAssets(), "font/BACK_TO_BLACK_DEMO_REGULAR.TTF");
            watermarkText.setTypeface(face);
            watermarkText.setText("Edge Blur App");
        } else {
            watermarkText.setText("");
        }


        // If the stream can't be opened, imageStream stays null, decoding gives no bitmap, and the
        // check below ends the activity.
        String path1 = intent.getStringExtra("image_Uri");
        Uri imageUri = Uri.parse(path1);
        InputStream imageStream = null;
        try {
            imageStream = getContentResolver().openInputStream(imageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        this.sourceBitmap = BitmapFactory.decodeStream(imageStream);
        try {
            if (imageStream != null) imageStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The return is needed because everything after this point reads sourceBitmap's size.
        if (this.sourceBitmap == null) {
            finish();
            return;
        }

        /* scale sourceBitmap to fit the screen */

        System.out.println("#####" + this.screenWidth + "  " + this.screenHeight);
        int imageHeight = this.sourceBitmap.getHeight();
        int imageWidth = this.sourceBitmap.getWidth();
        // The smaller of the two ratios makes the image fit both ways and keep its aspect ratio;
        // for example a 1080x1920 screen and a 2160x2880 image give min(0.5, 0.667) = 0.5, so
        // 1080x1440. A smaller image is scaled up the same way.
        float ratio = Math.min(this.screenWidth / (float) imageWidth, this.screenHeight / (float) imageHeight);

        try {

            // If scaling throws, the empty catch keeps the unscaled bitmap, and the sizes below
            // are read from whichever bitmap remains.
            this.sourceBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, (int) (imageWidth * ratio), (int) (imageHeight * ratio), true);
        } catch (Exception e) {
        }

        // Sizes are read back from the bitmap because the (int) casts truncate, so 1080.9 becomes
        // 1080.
        this.imageWidth = this.sourceBitmap.getWidth();
        this.imageHeight = this.sourceBitmap.getHeight();

        this.imageMatrix.reset();
        // The focus starts at the image centre, for example (540, 720) for a 1080x1440 image; at
        // scale 1 the translation below is then (0, 0), so the image sits at the view's top-left.
        this.mFocusX = this.imageWidth / 2.0f;
        this.mFocusY = this.imageHeight / 2.0f;
        System.out.println("##### mFocusX : ++++ " + mFocusX + " mFocusY : ++++ " + mFocusY);
        this.cutImage = findViewById(R.id.cutImage);
        this.cutImage.setOnTouchListener(this);

        this.imageWidth = this.sourceBitmap.getWidth();
        this.imageHeight = this.sourceBitmap.getHeight();

        System.out.println("##### " + this.imageWidth + " mFocusY : ++++ " + this.imageHeight);
        // This uses the same formula as onTouch, without rotation: translating by focus minus half
        // the scaled size puts the scaled centre exactly on the focus point.
        float initialTranslateX = (this.imageWidth * this.mScaleFactor) / 2.0f;
        float initialTranslateY = (this.imageHeight * this.mScaleFactor) / 2.0f;
        this.imageMatrix.reset();
        this.imageMatrix.postScale(this.mScaleFactor, this.mScaleFactor);
        this.imageMatrix.postTranslate(this.mFocusX - initialTranslateX, this.mFocusY - initialTranslateY);
        this.cutImage.setImageMatrix(this.imageMatrix);
        System.out.println("MFocus x:" + this.mFocusX + "MFocus y:" + this.mFocusY + "New x" + (this.mFocusX - initialTranslateX) + "New Y:" + (this.mFocusY - initialTranslateY));


        // Each listener is an inner class, so its callbacks write straight into this activity's
        // fields.
        this.scaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());//Detect Scale Action
        this.rotationDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());//Detect Rotation Action
        this.moveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());//Detects Move Action of mFocusX and mFocusY (Movement of image in X and Y direction)
        this.alphaDetector = new TwoFingerGestureDetector(getApplicationContext(), new AlphaListener()); //Detects Transparency of image

        //cutImage is set to imageView
        this.cutImage.setImageBitmap(this.sourceBitmap);


        // Toggles the background strip between VISIBLE and INVISIBLE; INVISIBLE keeps its layout
        // space, so the root layout's size and the rendered PNG don't change.
        this.backgroundsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (backgroundScrollView.getVisibility() == View.VISIBLE) {
                    backgroundScrollView.setVisibility(View.INVISIBLE);
                    backgroundsButton.setColorFilter(getResources().getColor(R.color.unselectedColor));
                    backgroundText.setTextColor(getResources().getColor(R.color.unselectedColor));

                } else {
                    backgroundScrollView.setVisibility(View.VISIBLE);
                    backgroundsButton.setColorFilter(getResources().getColor(R.color.selectedColor));
                    backgroundText.setTextColor(getResources().getColor(R.color.selectedColor));

                }
            }
        });
        // Back toggles the exit confirmation panel rather than leaving; only yesButton really
        // leaves.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (exitLayout.getVisibility() == View.VISIBLE) {
                    exitLayout.setVisibility(View.INVISIBLE);
                    backButton.setColorFilter(getResources().getColor(R.color.unselectedColor));
                    backText.setTextColor(getResources().getColor(R.color.unselectedColor));

                } else {
                    exitLayout.setVisibility(View.VISIBLE);
                    backButton.setColorFilter(getResources().getColor(R.color.selectedColor));
                    backText.setTextColor(getResources().getColor(R.color.selectedColor));

                }
            }
        });

        // Shows a progress dialog, then renders and saves the screen after a 2000 ms delay, so the
        // dialog and highlight are posted first.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = ProgressDialog
                        .show(BackGround.this, "Please Wait", "Image is processing");

                doneText.setTextColor(getResources().getColor(R.color.selectedColor));
                doneButton.setColorFilter(getResources().getColor(R.color.selectedColor));
                final Handler handler = new Handler();
                effectsCategory = "edit_blur";

                // The Handler is made in a click callback, so the Runnable runs on the main
                // thread, where measuring and drawing views is allowed.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout rl = findViewById(R.id.rootLayout);
                        // Areas not covered by the background or the image stay transparent in the
                        // PNG.
                        rl.setBackgroundColor(Color.TRANSPARENT);
                        // The bitmap takes the root layout's measured size, so draw captures the
                        // background image, the transformed cutImage and the watermark text
                        // exactly as laid out.
                        Bitmap newBitmap = Bitmap.createBitmap(rl.getMeasuredWidth(),
                                rl.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(newBitmap);
                        rl.draw(canvas);
                        Uri uri = null;
                        boolean saved = false;

                        // Clear the temp folder, then save the newly created bitmap
                        File filePath = new File(Environment.getExternalStorageDirectory() + "/Edge Blur App/Temp");
                        // Every file directly in the temp folder is deleted first, so only the new
                        // render is left in it.
                        if (filePath.isDirectory()) {
                            String[] children = filePath.list();
                            for (int i = 0; i < children.length; i++) {
                                new File(filePath, children[i]).delete();
                            }
                        }

                        if (newBitmap != null && !newBitmap.isRecycled()) {

                            File file = new File(Environment.getExternalStorageDirectory() + "/Edge Blur App/Temp");
                            if (!file.exists()) {
                                file.mkdirs();
                            }

                            // The name is always temp_100.png, so each press of Done replaces the
                            // previous render.
                            File file2 = new File(file, String.format("%s_%d.png", "temp", 100));
                            // The file is recreated only when an old copy existed and could be
                            // deleted; the FileOutputStream below creates it anyway when it is
                            // missing.
                            if (file2.exists() && file2.delete()) {
                                try {
                                    file2.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            try {
                                // saved stays false when the PNG was not fully written, so
                                // EffectsActivity is not opened for it.
                                FileOutputStream fos = new FileOutputStream(file2);
                                // PNG is lossless, so the quality value 100 has no effect on the
                                // output; compress returns false when the write didn't finish.
                                saved = newBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                fos.close();
                            } catch (Exception e) {
                                saved = false;
                            }

                            // Registers the file path with MediaStore through the "_data" column;
                            // insert's returned URI is not kept, and the file URI below is what
                            // gets passed on.
                            ContentValues values = new ContentValues(3);
                            values.put(MediaStore.Images.Media.TITLE, "temp1");
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                            values.put("_data", file2.getAbsolutePath());

                            uri = Uri.fromFile(file2.getAbsoluteFile());
                            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                        }
                        outputUri = uri;
                        // Checked again after the delay: if another app came to the front, or the
                        // PNG was not written, the rendered file is deleted instead of opening
                        // EffectsActivity.
                        if (saved && !isAnotherAppOnTop(BackGround.this)) {
                            // REORDER_TO_FRONT brings an existing EffectsActivity in this task to
                            // the front instead of stacking a new one.
                            Intent intent = new Intent(BackGround.this, EffectsActivity.class);
                            intent.putExtra("image_Uri", outputUri.toString());
                            intent.putExtra("effects_cat", effectsCategory);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                            // The dialog is dismissed only after startActivity, so it covers the
                            // whole delay and render.
                            progressDialog.dismiss();
                            doneText.setTextColor(getResources().getColor(R.color.unselectedColor));
                            doneButton.setColorFilter(getResources().getColor(R.color.unselectedColor));
                        } else {
                            // Deletion runs in an AsyncTask off the main thread; a second delete
                            // is tried if the file still exists, and scanFile then updates the
                            // media store for that path.
                            final File deleteFile2 = new File(outputUri.getPath());
                            AsyncTask<Void, Void, Void> del = new AsyncTask<Void, Void, Void>() {

                                @Override
                                public Void doInBackground(Void... arg0) {
                                    String imagePath2 = outputUri.getPath();
                                    deleteFile2.delete();
                                    if (deleteFile2.exists()) {
                                        deleteFile2.delete();
                                    }
                                    MediaScannerConnection.scanFile(BackGround.this,
                                            new String[]{imagePath2}, null, null);
                                    return null;
                                }
                            };
                            del.execute();
                            progressDialog.dismiss();

                            doneButton.setColorFilter(getResources().getColor(R.color.unselectedColor));
                            doneText.setTextColor(getResources().getColor(R.color.unselectedColor));
                        }
                    }
                }, 2000);
            }
        });
        // Calls the superclass onBackPressed directly because this class's override only toggles
        // the panel; finish then closes the activity.
        this.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);
                backButton.setColorFilter(getResources().getColor(R.color.unselectedColor));
                backText.setTextColor(getResources().getColor(R.color.unselectedColor));

                BackGround.super.onBackPressed();
                finish();

            }
        });
        // Closes the panel and resets the back button colours without leaving.
        this.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);
                backButton.setColorFilter(getResources().getColor(R.color.unselectedColor));
                backText.setTextColor(getResources().getColor(R.color.unselectedColor));

            }
        });
    }

    @Override
    public void onDestroy() {
        if (this.sourceBitmap != null) {
            this.sourceBitmap.recycle();
            this.sourceBitmap = null;
        }
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        try {
            deleteRecursive(getCacheDir());
        } catch (Exception ignored) {

        }
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (this.exitLayout.getVisibility() == View.VISIBLE) {
            this.exitLayout.setVisibility(View.INVISIBLE);
        } else {
            this.exitLayout.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // All four detectors see the event first; the fields their listeners change are read right
        // after, when the matrix is rebuilt.
        this.scaleDetector.onTouchEvent(event);//Detect scaling
        this.rotationDetector.onTouchEvent(event);//Detect rotation
        this.moveDetector.onTouchEvent(event);//Detect position
        this.alphaDetector.onTouchEvent(event);//Detect Transparency

        float scaledImageCenterX = (this.imageWidth * this.mScaleFactor) / 2.0f;
        float scaledImageCenterY = (this.imageHeight * this.mScaleFactor) / 2.0f;

        this.imageMatrix.reset();
        this.imageMatrix.postScale(this.mScaleFactor, this.mScaleFactor);
        this.imageMatrix.postRotate(this.mRotationDegrees, scaledImageCenterX, scaledImageCenterY);
        this.imageMatrix.postTranslate(this.mFocusX - scaledImageCenterX, this.mFocusY - scaledImageCenterY);

        ((ImageView) view).setImageMatrix(this.imageMatrix);
        return true;
    }

    /**
     * Listener for TwoFingerGestureDetector that changes alpha.
     */
    public class AlphaListener extends TwoFingerGestureDetector.NullGestureListener {
        public AlphaListener() {
        }

        @Override
        public boolean shouldAccept(TwoFingerGestureDetector twoFingerGestureDetector) {
            // Adds the detector's vertical centre delta to alpha and then clamps the result to
            // 0..255, so 250 plus 10 gives 255.
            BackGround.this.alpha = (int) (BackGround.this.alpha + twoFingerGestureDetector.getCenterDeltaY());
            if (BackGround.this.alpha > 255) {
                BackGround.this.alpha = 255;
            } else if (BackGround.this.alpha < 0) {
                BackGround.this.alpha = 0;
            }
            // transparency always ends up fully opaque
            BackGround.this.alpha = 255;
            return true;
        }
    }

    /**
     * Listener for MoveGestureDetector that moves the focus point, and with it the image centre.
     */
    public class MoveListener extends MoveGestureDetector.MoveListenerAdapter {
        public MoveListener() {
        }

        @Override
        public boolean onMove(MoveGestureDetector moveGestureDetector) {
            // lastDelta is the movement since the last event, so the focus builds up by adding
            // it.
            PointF mFocusDelta = moveGestureDetector.lastDelta;
            BackGround.this.mFocusX = BackGround.this.mFocusX + mFocusDelta.x;
            BackGround.this.mFocusY = BackGround.this.mFocusY + mFocusDelta.y;
            // each bound that is crossed gets clamped
            if (BackGround.this.mFocusX <= 0.0f) {
                BackGround.this.mFocusX = 0.0f;
            }
            if (BackGround.this.mFocusY <= 0.0f) {
                BackGround.this.mFocusY = 0.0f;
            }
            if (BackGround.this.mFocusX > BackGround.this.screenWidth) {
                BackGround.this.mFocusX = BackGround.this.screenWidth;
            }
            // The vertical bound is the root layout's live height rather than screenHeight, so it
            // follows the space the layout really has.
            if (BackGround.this.mFocusY > BackGround.this.rootLayout.getHeight()) {
                BackGround.this.mFocusY = BackGround.this.rootLayout.getHeight();
            }
            return true;
        }
    }

    /**
     * Listener for RotateGestureDetector that changes mRotationDegrees.
     */
    public class RotateListener extends RotateGestureDetector.NullRotateListener {
        public RotateListener() {
        }

        @Override
        public boolean onRotate(RotateGestureDetector rotationDetector) {
            // The detector's angle is subtracted, so the stored angle moves opposite to the sign
            // the detector reports before postRotate uses it.
            BackGround.this.mRotationDegrees = BackGround.this.mRotationDegrees - rotationDetector.getRotationDegrees();
            return true;
        }
    }

    /**
     * Listener for ScaleGestureDetector that changes mScaleFactor.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Each step multiplies by the detector's factor and then clamps; for example 9 × 1.5 =
            // 13.5 becomes 10, and 0.12 × 0.5 = 0.06 becomes 0.1.
            BackGround.this.mScaleFactor = BackGround.this.mScaleFactor * detector.getScaleFactor();
            BackGround.this.mScaleFactor = Math.max(0.1f, Math.min(BackGround.this.mScaleFactor, 10.0f));
            return true;
        }
    }

    /**
     * Maps a tapped thumbnail's id to its background drawable, clears the old highlight, and
     * highlights the tapped thumbnail; an unknown id returns through default and changes nothing.
     */
    public void setFrames(View view) {
        switch (view.getId()) {
            // Unlike the other cases, frame1 (defaultFrame itself) does not clear defaultFrame's
            // highlight.
            case R.id.frame1:
                this.backgroundImage.setImageResource(R.drawable.background_1);
                if (this.selectedFrame != null) {
                    this.selectedFrame.setBackgroundResource(0);
                    break;
                }
                break;
            case R.id.frame10:
                this.defaultFrame.setBackgroundResource(0);
                this.backgroundImage.setImageResource(R.drawable.background_10);
                if (this.selectedFrame != null) {
                    this.selectedFrame.setBackgroundResource(0);
                    break;
                }
                break;
            case R.id.frame11:
                this.defaultFrame.setBackgroundResource(0);
                this.backgroundImage.setImageResource(R.drawable.background_11);
                if (this.selectedFrame != null) {
                    this.selectedFrame.setBackgroundResource(0);
                    break;
                }
                break;
            case R.id.frame12:
                this.defaultFrame.setBackgroundResource(0);
                this.backgroundImage.setImageResource(R.drawable.background_12);
                if (this.selectedFrame != null) {
                    this.selectedFrame.setBackgroundResource(0);
                    break;
                }
                break;
            case R.id.frame13:
                this.defaultFrame.setBackgroundResource(0);
                this.backgroundImage.setImageResource(R.drawable.background_13);
                if (this.selectedFrame != null) {
                    this.selectedFrame.setBackgroundResource(0);
                    break;
                }
                break;
            case R.id.frame14:
                this.defaultFrame.setBackgroundResource(0);
                this.backgroundImage.setImageResource(R.drawable.background_14);
                if (this.selectedFrame != null) {
                    this.selectedFrame.setBackgroundResource(0);
                    break;
                }
                break;
            case R.id.frame15:
                this.defaultFrame.setBackgroundResource(0);
                this.backgroundImage.setImageResource(R.drawable.background_15);
                if (this.selectedFrame != null) {
                    this.selectedFrame.setBackgroundResource(0);
                    break;
                }
                break;
            case R.id.frame16:
                this.defaultFrame.setBackgroundResource(0);
                this.backgroundImage.setImageResource(R.drawable.background_16);
                if (this.selectedFrame != null) {
                    this.selectedFrame.setBackgroundResource(0);
                    break;
                }
                break;
            case R.id.frame17:
                this.defaultFrame.setBackgroundResource(0);
                this.backgroundImage.setImageResource(R.drawable.background_17);
                if (this.selectedFrame != null) {
                    this.selectedFrame.setBackgroundResource(0);
                    break;
                }
                break;
            case R.id.frame18:
                this.defaultFrame.setBackgroundResource(0);
                this.backgroundImage.setImageResource(R.drawable.background_18);
                if (this.selectedFrame != null) {
                    this.selectedFrame.setBackgroundResource(0);
                    break;
                }
                break;
            case R.id.frame2:
                this.defaultFrame.setBackgroundResource(0);
                this.backgroundImage.setImageResource(R.drawable.background_2);
                if (this.selectedFrame != null) {
                    this.selectedFrame.setBackgroundResource(0);
                    break;
                }
                break;
            case R.id.frame3:
                this.defaultFrame.setBackgroundResource(0);
                this.backgroundImage.setImageResource(R.drawable.background_3);
                if (this.selectedFrame != null) {
                    this.selectedFrame.setBackgroundResource(0);
                    break;
                }
                break;
            case R.id.frame4:
                this.defaultFrame.setBackgroundResource(0);
                this.backgroundImage.setImageResource(R.drawable.background_4);
                if (this.selectedFrame != null) {
                    this.selectedFrame.setBackgroundResource(0);
                    break;
                }
                break;
            case R.id.frame5:
                this.defaultFrame.setBackgroundResource(0);
                this.backgroundImage.setImageResource(R.drawable.background_5);
                if (this.selectedFrame != null) {
                    this.selectedFrame.setBackgroundResource(0);
                    break;
                }
                break;
            case R.id.frame6:
                this.defaultFrame.setBackgroundResource(0);
                this.backgroundImage.setImageResource(R.drawable.background_6);
                if (this.selectedFrame != null) {
                    this.selectedFrame.setBackgroundResource(0);
                    break;
                }
                break;
            case R.id.frame7:
                this.defaultFrame.setBackgroundResource(0);
                this.backgroundImage.setImageResource(R.drawable.background_7);
                if (this.selectedFrame != null) {
                    this.selectedFrame.setBackgroundResource(0);
                    break;
                }
                break;
            case R.id.frame8:
                this.defaultFrame.setBackgroundResource(0);
                this.backgroundImage.setImageResource(R.drawable.background_8);
                if (this.selectedFrame != null) {
                    this.selectedFrame.setBackgroundResource(0);
                    break;
                }
                break;
            case R.id.frame9:
                this.defaultFrame.setBackgroundResource(0);
                this.backgroundImage.setImageResource(R.drawable.background_9);
                if (this.selectedFrame != null) {
                    this.selectedFrame.setBackgroundResource(0);
                    break;
                }
                break;
            default:
                return;
        }
        // Reached from every matched case; the view is cast to ImageButton, so only ImageButtons
        // can be passed with a frame id.
        this.selectedFrame = (ImageButton) view;
        this.selectedFrame.setBackgroundResource(R.drawable.transparent_bg);
    }



    /**
     * Deletes depth-first and stops at the first failure, so siblings after a failed entry are
     * left in place; null, or a path that is neither a file nor a directory, returns false.
     */
    public boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            for (String child : fileOrDirectory.list()) {
                if (!deleteRecursive(new File(fileOrDirectory, child))) {
                    return false;
                }
            }
            // The directory is deleted only after all its children, because a directory that isn't
            // empty can't be deleted.
            return fileOrDirectory.delete();
        } else if (fileOrDirectory == null || !fileOrDirectory.isFile()) {
            return false;
        } else {
            return fileOrDirectory.delete();
        }
    }


    /**
     * Returns true only when the top task of getRunningTasks(1) belongs to another package; an
     * empty list, this app's own package, or any exception, such as a missing manager or
     * topActivity, gives false.
     */
    public boolean isAnotherAppOnTop(Context context) {
        boolean onTop = true;
        try {
            List<ActivityManager.RunningTaskInfo> appProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
            if (appProcesses.isEmpty() || appProcesses.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
                onTop = false;
            }
        } catch (Exception e) {
            onTop = false;
        }
        return onTop;
    }

}
