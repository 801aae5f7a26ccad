/*
 * Editing screen that loads a photo from a URI passed in the launching intent, fits it to the
 * display and offers edge-fade blur, brush-painted blur, focus blur and a hand-off to an effects
 * screen. onCreate decodes and scales the image, derives preview, thumbnail and grayscale bitmaps,
 * and wires toolbar buttons that switch which of three root layouts is visible, recording the
 * choice in selectedMode. The effects button draws the layout matching selectedMode into a PNG in
 * a temp folder and opens EffectsActivity with that file's URI, while the blur button opens Blur
 * with the original URI. Seek bars feed Defaults, rebuild the paint view using zoom and pan saved
 * by saveBlurState, or start background refresh tasks. Ad loading starts only when a network is
 * connected, and onDestroy recycles the held bitmaps and empties the cache directory.
 */
package com.lanvirel.edgeblurapp;

import a.b.k.k;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.blur.BlurPaintView;
import app.blur.BlurRefreshTask;
import app.blur.BlurView;
import app.blur.Defaults;
import app.blur.EditAdListener;
import app.blur.EditNativeAdListener;
import app.blur.SleepTaskUiRunnable;
import app.util.AppUtils;

import b.f.b.a.a.b0.c_2;
import b.f.b.a.a.e_2;
import b.f.b.a.a.r;
import b.f.b.a.a.t.j;
import b.f.b.a.b.l.d_2;
import b.f.b.a.e.a.dh;
import b.f.b.a.e.a.dh2;
import b.f.b.a.e.a.e2;
import b.f.b.a.e.a.gh2;
import b.f.b.a.e.a.lg2;
import b.f.b.a.e.a.mh2;
import b.f.b.a.e.a.ta;
import b.f.b.a.e.a.vg;
import b.f.b.a.e.a.xh2;
import b.f.b.a.e.a.z4;

import com.bosphere.fadingedgelayout.FadingEdgeLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Activity that also implements c_2; the interface callbacks n0, E, o0, d0 and x0 are empty here,
 * and only H and y0 change state.
 */
public class EditActivity extends AppCompatActivity implements c_2
{
    /**
     * Filled on the first edge blur seek bar change from blurView.getSignBitmap(); once set, it
     * stays the base for every later change until onDestroy recycles it.
     */
    public Bitmap signBitmap;
    public RelativeLayout focusBlurRootLayout,editLayout,rootFocusBlurLayout,blurRootLayout,rootLayout,exitLayout,removeButtonLayout,seekFocusLayout;
    public SeekBar blurSeekBar,brushSeekBar,focusSeekBar,edgeBlurSeekBar;
    /**
     * Zoom and pan of blurView, copied by saveBlurState and passed to Reset and to each new
     * BlurPaintView so a rebuilt paint view keeps the user's framing. They stay 0 until
     * saveBlurState runs, which the intensity text click does in the same step that enables the
     * edge blur seek bar.
     */
    public float scaleFactor;
    public float scalePointX;
    public float scalePointY;
    public float posX;
    public float posY;
    public ImageButton blurButton,backButton,effectsButton,edgeBlurButton,removeWatermarkButton,temporaryButton,focusBlurButton;
    public LinearLayout seekBlurLayout;
    public TextView edgeBlurText,blurText,effectsText,backText,watermarkText,watermarkText2,focusBlurText;
    public static TextView intensityText;
    public Button yesButton,noButton;
    public ImageView topImage, focusBlurImage;
    public ImageView bottomImage;
    public FadingEdgeLayout fadingEdgeLayout;
    public Bitmap maskedBitmap;
    public Uri imageUri;
    public InputStream imageInputStream;
    /**
     * Display size in pixels, read in onCreate and used as the box the decoded photo is scaled to
     * fit.
     */
    public int screenHeight, screenWidth;
    /**
     * Decoded photo, replaced in onCreate by its display-fitted copy; sourceBitmap, blurBitmap and
     * maskedBitmap are then set to this same object rather than to copies.
     */
    public Bitmap originalBitmap;
    public Bitmap previewBitmap;
    public Bitmap sourceBitmap;
    public Bitmap thumbnailBitmap;
    public Bitmap grayscaleBitmap;
    public Bitmap tempBitmap;
    public Bitmap blurBitmap;
    public Bitmap blurredBitmap;
    public Bitmap grayCopyBitmap;
    public Bitmap overlayBitmap;
    public Bitmap resultBitmap;
    public Bitmap bitmapA,bitmapB,bitmapC,bitmapD,bitmapE,bitmapF;
    public Uri effectsUri;
    /**
     * Raw "image_Uri" string extra from the launching intent, parsed into imageUri in onCreate.
     */
    public String imageUriString;
    /**
     * Each non-null bitmap is recycled and its field nulled, so the checks make the teardown
     * tolerate fields that were never filled. MainActivity's static interstitial reference is also
     * cleared, which affects every screen reading that field. The cache directory is then removed
     * through deleteRecursive, with any exception swallowed so that super.onDestroy is still
     * reached.
     */
    @Override
    public void onDestroy() {
        // Release bitmaps and views to free memory.
        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
        if (signBitmap != null) {
            signBitmap.recycle();
            signBitmap = null;
        }

        // Detaches every child of the edit layout so the views no longer hold the bitmaps they
        // were showing.
        if (editLayout != null) {
            editLayout.removeAllViews();
        }

        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
        }

        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }

        if (thumbnailBitmap != null) {
            thumbnailBitmap.recycle();
            thumbnailBitmap = null;
        }

        if (grayscaleBitmap != null) {
            grayscaleBitmap.recycle();
            grayscaleBitmap = null;
        }

        if (tempBitmap != null) {
            tempBitmap.recycle();
            tempBitmap = null;
        }

        if (blurBitmap != null) {
            blurBitmap.recycle();
            blurBitmap = null;
        }

        if (blurredBitmap != null) {
            blurredBitmap.recycle();
            blurredBitmap = null;
        }

        if (maskedBitmap != null) {
            maskedBitmap.recycle();
            maskedBitmap = null;
        }

        if (grayCopyBitmap != null) {
            grayCopyBitmap.recycle();
            grayCopyBitmap = null;
        }

        if (overlayBitmap != null) {
            overlayBitmap.recycle();
            overlayBitmap = null;
        }

        if (resultBitmap != null) {
            resultBitmap.recycle();
            resultBitmap = null;
        }

        if (bitmapA != null) {
            bitmapA.recycle();
            bitmapA = null;
        }

        if (bitmapB != null) {
            bitmapB.recycle();
            bitmapB = null;
        }

        if (bitmapC != null) {
            bitmapC.recycle();
            bitmapC = null;
        }

        if (bitmapD != null) {
            bitmapD.recycle();
            bitmapD = null;
        }

        if (bitmapE != null) {
            bitmapE.recycle();
            bitmapE = null;
        }

        if (bitmapF != null) {
            bitmapF.recycle();
            bitmapF = null;
        }

        if (nativeAd != null) {
            nativeAd=null;
        }

        // interstitialAd2 is a static on MainActivity, so nulling it here is seen by any other
        // code that reads that field.
        if (MainActivity.interstitialAd2 != null) {
            MainActivity.interstitialAd2=null;
        }

        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        try {
            // deleteRecursive also deletes the cache directory itself once its contents are gone;
            // the result is ignored.
            deleteRecursive(getCacheDir());
        } catch (Exception e) {
        }

        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();

        // The base class teardown runs last, after all bitmaps are released and the cache is
        // cleared.
        super.onDestroy();

    }

    public static boolean paintMode = true;
    public static boolean eraseMode = true;
    public static boolean paintLocked = false;

    public BlurPaintView blurView;
    public BlurView focusBlurView;

    public boolean blurOutsideCircle=true;

    public b.f.b.a.a.b0.b_2 rewardedAd;

    public ProgressDialog progressDialog;

    public j nativeAd;
    public boolean blurInsideCircle = false;
    // Loads the native image processing library.
    static {
        // Runs once when the class is first loaded, before any instance exists; if the library
        // cannot be found, UnsatisfiedLinkError is thrown and the activity cannot start.
        System.loadLibrary("NativeImageProcessor");
    }
    /**
     * Reads the top activity of the most recent task through getRunningTasks(1) and reports
     * background only when that activity belongs to another package. An empty list or any
     * exception, such as a missing permission, yields false, so a failed check counts as
     * foreground. On recent platform releases this call is limited to the caller's own tasks.
     */
    public boolean isAppInBackground(final Context context) {
        try{
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
            if (!runningTaskInfo.isEmpty()) {
                ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
                if (!componentInfo.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        }catch( Exception e){}
        return false;
    }

    @Override
    public void n0() {
    }

    @Override
    public void E() {
    }

    @Override
    public void o0() {
    }

    @Override
    public void d0(int errorCode) {
    }

    /**
     * Hides the watermark texts and the remove button, and records "clicked", which the blur
     * button later forwards to Blur as the "ad_click" extra.
     */
    @Override
    public void H() {
        watermarkText.setText("");
        watermarkText2.setText("");
        removeButtonLayout.setVisibility(View.INVISIBLE);
        adClickState="clicked";
    }

    @Override
    public void x0() {
    }

    /**
     * Has the same effect as H, so whichever of the two callbacks fires, the watermark is hidden
     * and adClickState becomes "clicked".
     */
    @Override
    public void y0(vg vg) {
        watermarkText.setText("");
        watermarkText2.setText("");
        removeButtonLayout.setVisibility(View.INVISIBLE);
        adClickState="clicked";
    }
    /**
     * Either "edgeblur" or "focus_blur" in the code shown; the effects snapshot uses it to pick a
     * layout, and any other value falls through to blur_rootlayout.
     */
    public String selectedMode="edgeblur";
    /**
     * Set to "edit_blur" when the effects button is pressed and sent to EffectsActivity as
     * "effects_cat".
     */
    public String effectsCategory="";
    /**
     * Empty until H or y0 runs, after which it is "clicked".
     */
    public String adClickState="";
    /**
     * Order matters: the layout is inflated before any findViewById call, and the photo must
     * decode before any bitmap-based view is built. A failed decode calls finish() and returns
     * early, so no listeners are attached in that case.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        k.i.p0(this, "YOUR_ADMOB_APP_ID");
        this.rewardedAd=k.i.k0(this);
        ((dh) this.rewardedAd).c(this);




        // The rewarded ad is requested through l0 only when this app is in the foreground and some
        // network reports CONNECTED.
        if (!isAppInBackground(this)) {
            if (isNetworkConnected()) {
                l0();
            }
        }


        if (!isAppInBackground(this)) {

            // The interstitial is shown only when MainActivity's static reference exists and its
            // a() check passes; otherwise only a marker line is printed.
            if (MainActivity.interstitialAd2 != null && MainActivity.interstitialAd2.a()) {
                if (!isAppInBackground(this)) {
                    MainActivity.interstitialAd2.f();
                }
            }
            else
            {
                System.out.println("######################################");
            }
        }

        removeButtonLayout=findViewById(R.id.remove_button_layout);
        watermarkText2=findViewById(R.id.watermark_text2);
        watermarkText=findViewById(R.id.watermark_text);
        removeWatermarkButton=findViewById(R.id.remove_watermark);
        backText=findViewById(R.id.back_text);
        intensityText=findViewById(R.id.intensity_textview);
        temporaryButton=findViewById(R.id.temporary);
        brushSeekBar=findViewById(R.id.seekbar_brush);
        seekBlurLayout=findViewById(R.id.seekblur_layout);
        backButton=findViewById(R.id.back);
        edgeBlurText=findViewById(R.id.edgeblur_text);
        blurText=findViewById(R.id.blur_text);
        effectsText=findViewById(R.id.effects_text);
        focusBlurText=findViewById(R.id.focus_blur_text);
        bottomImage=findViewById(R.id.bottom);
        focusBlurButton=findViewById(R.id.focus_blur);
        focusBlurImage=findViewById(R.id.focus_blur_image);
        fadingEdgeLayout = findViewById(R.id.fadingedgelayout);
        seekFocusLayout=findViewById(R.id.seek_focus_layout);
        focusBlurRootLayout=findViewById(R.id.focusblur_rootlayout);
        editLayout=findViewById(R.id.editActivity_layout);
        blurButton=findViewById(R.id.blur);
        effectsButton=findViewById(R.id.effects);
        edgeBlurButton=findViewById(R.id.edge_blur);
        // The native ad loader is built only when a network is connected. Each builder step has
        // its own try block, so a RemoteException in one step is logged and the later steps still
        // run. If a2() fails, adLoader stays null and that null is what AppUtils.loadAdRequest
        // receives.
        if(isNetworkConnected())
        {
            k.i.p0(this, "YOUR_ADMOB_APP_ID");
            k.i.n(this, "context cannot be null");

            dh2 clientFactory = mh2.j.b_4;
            ta adapterCreator = new ta();

            gh2 loaderTask = new gh2(clientFactory, this, "YOUR_NATIVE_AD_UNIT_ID", adapterCreator);

            xh2 loaderBuilder = (xh2) loaderTask.b(this, false);
            try {
                z4 nativeListener = new z4(new EditNativeAdListener(this));
                loaderBuilder.n2(nativeListener);
            }
            catch (RemoteException e)
            {
                d_2.u1("Failed to add google native ad listener", e);
            }
            r.a_2 videoOptionsBuilder = new r.a_2();
            videoOptionsBuilder.a = true;
            r videoOptions = videoOptionsBuilder.a();
            b.f.b.a.a.t.c_2.a_2 nativeOptionsBuilder = new b.f.b.a.a.t.c_2.a_2();
            nativeOptionsBuilder.e = videoOptions;
            b.f.b.a.a.t.c_2 nativeAdOptions = nativeOptionsBuilder.a();
            try {

                loaderBuilder.G3(new e2(nativeAdOptions));
            }
            catch (RemoteException e)
            {
                d_2.u1("Failed to specify native ad options", e);
            }
            try {
                loaderBuilder.k6(new lg2(new EditAdListener(this)));
            } catch (RemoteException e) {
                d_2.u1("Failed to set AdListener.", e);
            }

            b.f.b.a.a.d_2 adLoader= null;
            try {
                adLoader= new b.f.b.a.a.d_2(this, loaderBuilder.a2());
            } catch (RemoteException e) {
                d_2.q1("Failed to build AdLoader.", e);
            }
            AppUtils.loadAdRequest(adLoader);
        }
        topImage=findViewById(R.id.topimage);
        blurSeekBar=findViewById(R.id.blurBar);
        focusSeekBar=findViewById(R.id.focus_seekbar);
        rootFocusBlurLayout=findViewById(R.id.root_focus_blur);
        edgeBlurSeekBar=findViewById(R.id.seekbar_blur);
        rootLayout=findViewById(R.id.rootLayout);
        blurRootLayout=findViewById(R.id.blur_rootlayout);
        exitLayout=findViewById(R.id.exit_layout);
        yesButton=findViewById(R.id.yes);
        noButton=findViewById(R.id.no);
        // heightPixels and widthPixels describe the current orientation, so a rotated device gives
        // a different fit box.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        // The caller must supply the image as the "image_Uri" string extra; it is parsed without
        // any fallback.
        imageUriString =getIntent().getStringExtra("image_Uri");

        System.out.println("##$$SSSSXD: add"+imageUriString);

        imageUri=Uri.parse(imageUriString);

        System.out.println("##$$SSSSXD: uri"+imageUri);

        imageInputStream = null;
        // If the URI cannot be opened, imageInputStream stays null, BitmapFactory.decodeStream
        // returns null for a null stream, and the finish() branch below closes the screen.
        try
        {
            imageInputStream=getContentResolver().openInputStream(imageUri);
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        originalBitmap = BitmapFactory.decodeStream(imageInputStream);
        try {
            if (imageInputStream != null) imageInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Nothing below handles a missing bitmap, so a photo that cannot be decoded closes the
        // screen.
        if (originalBitmap == null) {
            finish();
            return;
        }
        try {


            // Fits the photo inside the screen while keeping its aspect ratio, using the smaller
            // of the two axis ratios. For a 4000x3000 photo on a 1080x2340 screen, scale =
            // min(0.27, 0.78) = 0.27, giving 1080x810. A 500x500 photo is upscaled by min(2.16,
            // 4.68) = 2.16 to 1080x1080.
            int iw = originalBitmap.getWidth();
            int ih = originalBitmap.getHeight();
            float scale = 1.0f;

            int scaledHeight=0;
            int scaledWidth=0;


            // Scaling is skipped only when both sides already equal the screen size exactly; any
            // other size is scaled, up or down.
            if(ih!=screenHeight||iw!=screenWidth)
            {
                scale = Math.min(screenWidth/(float)iw,screenHeight/(float)ih);
                // Sizes are truncated to int; if a side becomes 0, createScaledBitmap throws, the
                // catch below swallows it, and the unscaled bitmap is kept.
                scaledHeight = (int) (ih * scale);
                scaledWidth = (int) (iw * scale);
            }
            else
            {
                scaledHeight=ih;
                scaledWidth=iw;
            }




            originalBitmap = Bitmap.createScaledBitmap(originalBitmap, scaledWidth, scaledHeight, true);
        }
        catch (Exception e)
        {

        }
        System.out.println("##$$SSSSXD"+originalBitmap);

        // From here on, sourceBitmap, originalBitmap and later blurBitmap and maskedBitmap all
        // refer to one bitmap object.
        sourceBitmap=originalBitmap;
        thumbnailBitmap = k.i.T0(sourceBitmap, 60);
        previewBitmap = k.i.T0(originalBitmap, 60);
        focusBlurView = new BlurView(this);
        focusBlurView.setSourceBitmap(previewBitmap);
        focusBlurImage.setImageBitmap(originalBitmap);
        // The focus blur view is added at exactly the fitted bitmap's pixel size so it lines up
        // with focusBlurImage, which shows the same bitmap.
        rootFocusBlurLayout.addView(focusBlurView, originalBitmap.getWidth(), originalBitmap.getHeight());
        bottomImage.setImageBitmap(thumbnailBitmap);
        topImage.setImageBitmap(originalBitmap);
        System.out.println("canvas width and height "+originalBitmap.getWidth()+" "+originalBitmap.getHeight());


        /**Edge based blur feature**/

        blurBitmap = sourceBitmap;

        final int canvasHeight = blurBitmap.getHeight();
        final int canvasWidth = blurBitmap.getWidth();

        // Builds a grayscale copy at the same size: setSaturation(0) maps each pixel to a weighted
        // luminance, with pure red (255,0,0) becoming about 54 gray. RGB_565 stores no alpha, so
        // any transparent areas come out opaque.
        Bitmap bmpGrayscale = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(blurBitmap, 0, 0, paint);

        grayCopyBitmap = bmpGrayscale;
        // Edge blur is the starting mode, matching the default selectedMode, so its tool is
        // highlighted on launch.
        edgeBlurButton.setColorFilter(getResources().getColor(R.color.selectedColor));
        edgeBlurText.setTextColor(getResources().getColor(R.color.selectedColor));

        // This click only acts on the rewarded object; the watermark itself is hidden later by the
        // H or y0 callbacks, not by this handler.
        removeWatermarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((dh) rewardedAd).a())
                {
                    ((dh) rewardedAd).d();
                }
            }
        });
        // Switches to edge blur: all tool colours are reset first, then this tool is highlighted,
        // so only one tool appears selected.
        edgeBlurButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectedMode="edgeblur";
                resetToolbarColors();
                rootLayout.setVisibility(View.VISIBLE);
                seekFocusLayout.setVisibility(View.INVISIBLE);
                blurRootLayout.setVisibility(View.INVISIBLE);
                seekBlurLayout.setVisibility(View.INVISIBLE);
                seekFocusLayout.setVisibility(View.INVISIBLE);
                focusBlurRootLayout.setVisibility(View.INVISIBLE);
                blurSeekBar.setVisibility(View.VISIBLE);
                edgeBlurButton.setColorFilter(getResources().getColor(R.color.selectedColor));
                edgeBlurText.setTextColor(getResources().getColor(R.color.selectedColor));
            }
        });

        // On a fresh instance this field is null, so maskedBitmap becomes the fitted photo.
        if (maskedBitmap == null) {
            maskedBitmap = originalBitmap;
        }

        // The font must exist at this path under the app's assets; createFromAsset throws a
        // RuntimeException if it is missing.
        Typeface face=Typeface.createFromAsset(getAssets(),
                "font/BACK_TO_BLACK_DEMO_REGULAR.TTF");
        watermarkText2.setTypeface(face);
        watermarkText.setTypeface(face);

        thumbnailBitmap=k.i.T0(maskedBitmap, 20);

        // The paint view starts at scale 1 with zero offsets, that is unzoomed and unpanned, over
        // the fitted photo and its 20-argument thumbnail.
        blurView = new BlurPaintView(EditActivity.this,maskedBitmap,thumbnailBitmap, 1f, 0, 0,0, 0);
        blurRootLayout.addView(blurView);
        blurRootLayout.setVisibility(View.INVISIBLE);

        // Shows a progress dialog and, 1.5 seconds later, opens Blur with the original photo URI
        // and adClickState, unless the app is in the background. The dialog is dismissed and the
        // tool colours restored in both cases.
        blurButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = ProgressDialog.show(EditActivity.this, "Please Wait", "Image is processing");
                blurButton.setColorFilter(getResources().getColor(R.color.selectedColor));
                blurText.setTextColor(getResources().getColor(R.color.selectedColor));
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAppInBackground(getApplicationContext())) {
                            Intent intent = new Intent(EditActivity.this, Blur.class);
                            intent.putExtra("image_Uri", imageUri.toString());
                            intent.putExtra("ad_click",adClickState);
                            startActivity(intent);
                        }
                        progressDialog.dismiss();
                        blurButton.setColorFilter(getResources().getColor(R.color.unselectedColor));
                        blurText.setTextColor(getResources().getColor(R.color.unselectedColor));


                    }
                }, 1500);
            }
        });

        // The back tool only shows the exit confirmation; the yes and no buttons decide what
        // happens next.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButton.setColorFilter(getResources().getColor(R.color.selectedColor));
                backText.setTextColor(getResources().getColor(R.color.selectedColor));
                exitLayout.setVisibility(View.VISIBLE);
            }
        });


        // Switches to focus blur: the edge and paint layouts are hidden and the focus layout with
        // its seek bar is shown.
        focusBlurButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedMode="focus_blur";
                resetToolbarColors();
                rootLayout.setVisibility(View.INVISIBLE);
                blurRootLayout.setVisibility(View.INVISIBLE);
                focusBlurRootLayout.setVisibility(View.VISIBLE);
                seekFocusLayout.setVisibility(View.VISIBLE);
                blurSeekBar.setVisibility(View.INVISIBLE);
                seekBlurLayout.setVisibility(View.INVISIBLE);
                focusBlurButton.setColorFilter(getResources().getColor(R.color.selectedColor));
                focusBlurText.setTextColor(getResources().getColor(R.color.selectedColor));
            }
        });

        temporaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Starts SleepTask with "2", which is 2 seconds, enables the edge blur seek bar and
        // snapshots blurView's zoom and pan. The task runs asynchronously, so saveBlurState runs
        // right away rather than after the sleep.
        intensityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intensityText.setTextColor(getResources().getColor(R.color.selectedColor));
                new SleepTask().execute(String.valueOf(2));
                edgeBlurSeekBar.setEnabled(true) ;
                saveBlurState();
            }
        });


        // After a 2-second delay on the main thread, the visible layout is drawn into a bitmap,
        // written as a PNG and handed to EffectsActivity.
        effectsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = ProgressDialog.show(EditActivity.this, "Please Wait", "Image is processing");
                effectsText.setTextColor(getResources().getColor(R.color.selectedColor));
                effectsButton.setColorFilter(getResources().getColor(R.color.selectedColor));
                effectsCategory = "edit_blur";

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout layout = null;
                        switch (selectedMode) {
                            case "edgeblur":
                                layout = findViewById(R.id.rootLayout);
                                break;
                            default:
                                layout = findViewById(R.id.blur_rootlayout);
                                break;
                            case "focus_blur":
                                layout = findViewById(R.id.focusblur_rootlayout);
                                break;
                        }

                        // With a transparent background, areas not covered by child views come out
                        // transparent in the ARGB_8888 snapshot. The layout keeps this background
                        // afterwards.
                        layout.setBackgroundColor(Color.TRANSPARENT);

                        // The layout must already be measured at a non-zero size, because
                        // createBitmap throws for a zero width or height.
                        Bitmap imageBitmap = Bitmap.createBitmap(layout.getMeasuredWidth(), layout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(imageBitmap);
                        layout.draw(canvas);

                        // Clear the temp folder, then save the snapshot there and register it with the media store.
                        Uri savedUri = null;
                        boolean saved = false;
                        // Only entries directly inside the temp folder are deleted; a non-empty
                        // subfolder fails to delete and is left in place.
                        File tempDir = new File(AppUtils.appendStoragePath(new StringBuilder(), "/Edge Blur App/Temp"));
                        if (tempDir.isDirectory()) {
                            String[] children = tempDir.list();
                            for (int i = 0; i < children.length; i++) {
                                new File(tempDir, children[i]).delete();
                            }
                        }
                        if (imageBitmap != null && !imageBitmap.isRecycled()) {
                            File saveDir = new File(AppUtils.appendStoragePath(new StringBuilder(), "/Edge Blur App/Temp"));
                            if (!saveDir.exists()) {
                                saveDir.mkdirs();
                            }
                            // The file name is always temp_100.png, so each snapshot replaces the
                            // previous one at the same path.
                            File tempFile = new File(saveDir, String.format("%s_%d.png", "temp", 100));
                            if (tempFile.exists() && tempFile.delete()) {
                                try {
                                    tempFile.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            try {
                                FileOutputStream stream = new FileOutputStream(tempFile);
                                // PNG is lossless, so the quality argument of 100 has no effect;
                                // saved is false when compression or the write fails.
                                saved = imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                stream.close();
                            } catch (Exception e) {
                                saved = false;
                            }
                            // The file is also registered with the media store under its absolute
                            // path; the URI returned by insert is not kept, and effectsUri uses
                            // the plain file URI instead.
                            ContentValues values = new ContentValues(3);
                            values.put("title", "temp1");
                            values.put("mime_type", "image/png");
                            values.put("_data", tempFile.getAbsolutePath());
                            savedUri = Uri.fromFile(tempFile.getAbsoluteFile());
                            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        effectsUri = savedUri;
                        // EffectsActivity opens only when the PNG was written and the app is in
                        // the foreground. REORDER_TO_FRONT brings an existing EffectsActivity
                        // instance forward instead of stacking a new one.
                        if(saved && !isAppInBackground(EditActivity.this)) {
                            Intent intent = new Intent(EditActivity.this, EffectsActivity.class);
                            intent.putExtra("image_Uri", effectsUri.toString());
                            intent.putExtra("effects_cat", effectsCategory);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                            progressDialog.dismiss();
                            effectsText.setTextColor(getResources().getColor(R.color.unselectedColor));
                            effectsButton.setColorFilter(getResources().getColor(R.color.unselectedColor));
                        }
                        else
                        {
                            // When the app is in the background, or the PNG was not written, the
                            // temp snapshot is deleted instead of opening the effects screen. The
                            // path is then rescanned so the media store drops the entry. A second
                            // delete is tried if the file still exists.
                            final File originalFile=new File(effectsUri.getPath());
                            // The file is deleted off the main thread, and a path rescan lets the
                            // media store drop its entry.
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                public Void doInBackground(Void... params) {
                                    String originalRecordedFileName = effectsUri.getPath();
                                    originalFile.delete();
                                    if (originalFile.exists()) {
                                        originalFile.delete();
                                    }
                                    MediaScannerConnection.scanFile(EditActivity.this,
                                            new String[]{originalRecordedFileName}, null, null);
                                    return null;
                                }
                            }.execute();
                            progressDialog.dismiss();
                            effectsButton.setColorFilter(getResources().getColor(R.color.unselectedColor));
                            effectsText.setTextColor(getResources().getColor(R.color.unselectedColor));
                        }
                    }
                }, 2000);
            }
        });


        // Confirms the exit: hides the overlay, restores the back tool colours, dispatches a back
        // press and then finishes the activity.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                exitLayout.setVisibility(View.INVISIBLE);
                backButton.setColorFilter(getResources().getColor(R.color.unselectedColor));
                backText.setTextColor(getResources().getColor(R.color.unselectedColor));
                getOnBackPressedDispatcher().onBackPressed();
                finish();
            }
        });
        // Cancels the exit: the overlay is hidden and the screen stays open.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                backButton.setColorFilter(getResources().getColor(R.color.unselectedColor));
                backText.setTextColor(getResources().getColor(R.color.unselectedColor));
                exitLayout.setVisibility(View.INVISIBLE);

            }
        });
        // The brush size runs from 0 to 80 and starts at 40. Each change is written straight to
        // the shared Defaults.brushSize.
        brushSeekBar.setMax(80);
        brushSeekBar.setProgress(40);
        brushSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser)
            {
                Defaults.brushSize=progress;
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        // The seek bar keeps its default maximum of 100; setting the progress before attaching the
        // listener means the starting value of 20 does not change the fade.
        blurSeekBar.setProgress(20);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Maps 0..100 to 0..400 dp, then to pixels. For example, progress 20 gives 80 dp,
                // which becomes 220 px at density 2.75 after truncation.
                progress = (int) ((progress / 100f) * 400);
                int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        progress, getResources().getDisplayMetrics());

                // Set the same fade size on all four edges, then enable fading on each of them.
                if (fadingEdgeLayout.f != radius) {
                    fadingEdgeLayout.f = radius;
                    fadingEdgeLayout.r |= 1;
                }
                if (fadingEdgeLayout.h != radius) {
                    fadingEdgeLayout.h = radius;
                    fadingEdgeLayout.r |= 4;
                }
                if (fadingEdgeLayout.g != radius) {
                    fadingEdgeLayout.g = radius;
                    fadingEdgeLayout.r |= 2;
                }
                if (fadingEdgeLayout.i != radius) {
                    fadingEdgeLayout.i = radius;
                    fadingEdgeLayout.r |= 8;
                }
                // Only when at least one edge value changed does r gain a bit, and only then is
                // the layout invalidated.
                if (fadingEdgeLayout.r != 0) {
                    fadingEdgeLayout.invalidate();
                }
                // These checks set the four booleans only once; on later changes they are already
                // true and add no bits.
                if (!fadingEdgeLayout.b_4) {
                    fadingEdgeLayout.b_4 = true;
                    fadingEdgeLayout.r |= 1;
                }
                if (!fadingEdgeLayout.d) {
                    fadingEdgeLayout.d = true;
                    fadingEdgeLayout.r |= 4;
                }
                if (!fadingEdgeLayout.c) {
                    fadingEdgeLayout.c = true;
                    fadingEdgeLayout.r |= 2;
                }
                if (!fadingEdgeLayout.e) {
                    fadingEdgeLayout.e = true;
                    fadingEdgeLayout.r |= 8;
                }
                if (fadingEdgeLayout.r != 0) {
                    fadingEdgeLayout.invalidate();
                }

            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Range 0..60; the bar starts disabled and is enabled only by tapping intensityText, which
        // also saves the zoom and pan used below.
        edgeBlurSeekBar.setMax(60);
        edgeBlurSeekBar.setEnabled(false);
        edgeBlurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The sign bitmap is captured only once, so every later change derives from that
                // same base rather than from the previous result.
                if(signBitmap==null) {
                    blurView.saveSign();
                    signBitmap = blurView.getSignBitmap();


                }

                blurredBitmap =k.i.T0(signBitmap, progress);
                System.out.println("$$###entered1:"+progress);
                // The current view is reset and then replaced by a new BlurPaintView built from
                // the fitted photo and the new result, carrying over the saved scale and position.
                blurView.Reset(blurredBitmap,scaleFactor,scalePointX,scalePointY,posX,posY);


                blurView = new BlurPaintView(EditActivity.this, originalBitmap, blurredBitmap,scaleFactor,scalePointX,scalePointY,posX,posY);
                blurRootLayout.removeAllViews();
                blurRootLayout.addView(blurView);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {


            }
        });
        // Tapping the paint layout disables the edge blur bar again, so intensityText must be
        // tapped once more, which saves fresh zoom and pan values.
        findViewById(R.id.blur_rootlayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                System.out.println("FDSFSAFVASSFA");

                edgeBlurSeekBar.setEnabled(false);
            }
        });


        // Only the release of the thumb does any work: it starts UiRefreshTask, and the bar's
        // progress value is not read here.
        focusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                UiRefreshTask uirefreshtask = new UiRefreshTask();
                uirefreshtask.execute();
            }
        });

    }

    /**
     * Shows a dialog before running, sleeps for params[0] seconds on a worker thread, posts
     * SleepTaskUiRunnable to the UI thread and then dismisses the dialog. The progressDialog field
     * here is separate from the activity's field of the same name.
     */
    public class SleepTask extends AsyncTask<String , String, String> {
        public String result;
        public ProgressDialog progressDialog;

        public SleepTask() {}

        @Override
        public String doInBackground(String... params)
        {
            publishProgress("Sleeping...");
            try
            {
                // Seconds are converted to milliseconds, so "2" gives 2000 ms. A non-numeric
                // argument throws NumberFormatException, which the second catch handles, so the
                // task skips the sleep and result holds the exception message.
                int time = Integer.parseInt(params[0]) * 1000;
                Thread.sleep(time);
                result = "Slept for " + params[0] + " seconds";
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
                result = e.getMessage();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                result = e.getMessage();

            }

            // The UI runnable is posted before doInBackground returns, so it is queued before
            // onPostExecute dismisses the dialog.
            runOnUiThread(new SleepTaskUiRunnable(this));

            return result;
        }

        @Override
        public void onPostExecute(String result)
        {
            progressDialog.dismiss();

        }

        @Override
        public void onPreExecute() {
            progressDialog = ProgressDialog.show(EditActivity.this, "Please wait", "Effects are processing");

        }

        @Override
        public void onProgressUpdate(String... text) {

        }

    }
    /**
     * The activity field gives BlurRefreshTask a way to reach the outer activity. doInBackground
     * only posts that task to the UI thread, so the refresh work itself runs on the main thread.
     */
    public class UiRefreshTask extends AsyncTask<Void, Void, Void> {
        public final EditActivity activity = EditActivity.this;

        @Override
        public Void doInBackground(Void... unused) {
            BlurRefreshTask blurrefreshtask = new BlurRefreshTask(this);
            runOnUiThread(blurrefreshtask);
            return null;
        }

    }
    /**
     * Builds a default request and loads the rewarded ad unit into rewardedAd; onCreate calls this
     * only in the foreground with a network.
     */
    @Override
    public void l0()
    {
        e_2 adRequest= new e_2.a_2().b();
        ((dh) rewardedAd).b("YOUR_REWARDED_AD_UNIT_ID", adRequest);
    }
    /**
     * Back toggles the exit overlay instead of calling super, so the system back action never
     * closes this screen directly; only the yes button does.
     */
    @Override
    public void onBackPressed()
    {
        if(exitLayout.getVisibility()==View.VISIBLE)
        {
            exitLayout.setVisibility(View.INVISIBLE);

        }
        else
        {
            exitLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Resets the three mode tools and every label to the unselected colour; the back and effects
     * icons keep their current colour.
     */
    public void resetToolbarColors()
    {
        edgeBlurButton.setColorFilter(getResources().getColor(R.color.unselectedColor));
        blurButton.setColorFilter(getResources().getColor(R.color.unselectedColor));
        focusBlurButton.setColorFilter(getResources().getColor(R.color.unselectedColor));
        blurText.setTextColor(getResources().getColor(R.color.unselectedColor));
        edgeBlurText.setTextColor(getResources().getColor(R.color.unselectedColor));
        effectsText.setTextColor(getResources().getColor(R.color.unselectedColor));
        focusBlurText.setTextColor(getResources().getColor(R.color.unselectedColor));

    }

    /**
     * Deletes depth-first and stops at the first failure, returning false and leaving the
     * remaining entries. For cache/a/b.txt it deletes b.txt, then a, then the cache directory
     * itself. A null or nonexistent path returns false.
     */
    public boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(fileOrDirectory,
                        children[i]));
                if (!success) {
                    return false;
                }
            }
            return fileOrDirectory.delete();
        } else if (fileOrDirectory != null && fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        } else {
            return false;
        }
    }

    /**
     * Returns true as soon as any known network reports CONNECTED; a missing service or an empty
     * list gives false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null)
        {

            NetworkInfo[] allNetworkInfo = cm.getAllNetworkInfo();
            if (allNetworkInfo != null)
            {
                for (int i = 0; i < allNetworkInfo.length; i++) {
                    if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Copies blurView's current zoom and pan into the fields that the edge blur seek bar passes to
     * each rebuilt BlurPaintView; it must run before that bar is first moved.
     */
    public void saveBlurState()
    {
        scaleFactor=blurView.getScaleFactor();
        scalePointX=blurView.getScalePointX();
        scalePointY=blurView.getScalePointY();
        posX=blurView.getPosX();
        posY=blurView.getPosY();
    }


}
