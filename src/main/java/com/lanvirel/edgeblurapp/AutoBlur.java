package com.lanvirel.edgeblurapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.blur.AutoBlurAdListener;
import app.blur.AutoBlurNativeAdListener;
import app.blur.AutoBlurTutorialListener;
import app.blur.BlurPaintView;
import app.blur.Defaults;
import app.blur.core.deeplab.DeeplabModel;
import app.util.AppUtils;


/**
 * Automatic cut-out: DeeplabModel cuts the person out of the photo and a BlurPaintView shows the
 * cut-out over a blurred copy; strokes erase the cut-out. Backgrounds takes the cut-out to
 * BackGround, Done captures the picture for EffectsActivity.
 */
public class AutoBlur extends AppCompatActivity {
    public ImageButton eraserButton, backgroundsButton, doneButton;
    public TextView eraserText, backgroundsText, doneText;
    public SeekBar brushSeekBar;
    public RelativeLayout rootLayout;
    public BlurPaintView blurView;
    public Bitmap photo;
    public b.f.b.a.a.t.j nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_blur);
        // Ads are requested before the photo check, so they start even when the screen finishes at
        // once.
        AppUtils.loadAds(this, new AutoBlurNativeAdListener(this), new AutoBlurAdListener(this));

        rootLayout = findViewById(R.id.auto_root);
        brushSeekBar = findViewById(R.id.brush_seekbar);
        eraserButton = findViewById(R.id.eraser);
        backgroundsButton = findViewById(R.id.backgrounds);
        doneButton = findViewById(R.id.done);
        eraserText = findViewById(R.id.eraser_text);
        backgroundsText = findViewById(R.id.backgrounds_text);
        doneText = findViewById(R.id.done_text);

        // Precondition: "image_Uri" holds a parseable Uri string.
        photo = AppUtils.decodeUri(this, getIntent().getStringExtra("image_Uri"));
        // A photo that cannot be decoded ends the screen before any listener is set.
        if (photo == null) {
            finish();
            return;
        }

        brushSeekBar.setProgress(Defaults.brushSize);
        brushSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Kept at least 1, so the eraser never has zero size. The size is a shared static,
                // so it carries over to later screens.
                Defaults.brushSize = Math.max(1, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        eraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press toggles the brush bar and the eraser's highlight together.
                boolean show = brushSeekBar.getVisibility() != View.VISIBLE;
                int color = show ? R.color.selectedColor : R.color.unselectedColor;
                // INVISIBLE rather than GONE keeps the bar's layout space.
                brushSeekBar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                eraserButton.setColorFilter(getResources().getColor(color));
                AppUtils.setTextColorFromResource(AutoBlur.this, color, eraserText);
            }
        });

        backgroundsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // blurBitmap is the cut-out with the erased strokes, transparent around the person.
                Uri uri = AppUtils.savePng(AutoBlur.this, blurView.blurBitmap, "/Edge Blur App/Temp", "cutout.png");
                // A null Uri means the save failed, and the press then does nothing.
                if (uri != null) {
                    Intent intent = new Intent(AutoBlur.this, BackGround.class);
                    intent.putExtra("image_Uri", uri.toString());
                    intent.putExtra("watermark_icon", "notremoved");
                    startActivity(intent);
                }
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openEffects(AutoBlur.this, rootLayout, "auto_100.png", "auto_blur");
            }
        });

        // The photo is fitted once auto_root has its size; the hints start after that.
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                showImage();
            }
        });
    }

    /**
     * Scales the photo, cuts the person out and shows the cut-out over a blurred copy, then starts
     * the hint chain (eraser, then backgrounds).
     */
    public void showImage() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // BlurPaintView centres the image in the screen height less 140dp, so the image must fit
        // that height and still end inside auto_root.
        float area = dm.heightPixels - 140 * dm.density;
        // The image is centred in area, so its bottom edge is at (area + h) / 2. Keeping that
        // within root height gives h <= 2 * root - area. Example: area 1580 and root 1500 give max
        // height 1420.
        float maxHeight = Math.min(area, 2 * rootLayout.getHeight() - area);
        // Fits both width and height. A small photo is scaled up as well.
        float scale = Math.min(dm.widthPixels / (float) photo.getWidth(), maxHeight / photo.getHeight());
        // At least 1 px each way, because createScaledBitmap rejects a zero size.
        photo = Bitmap.createScaledBitmap(photo, Math.max(1, (int) (photo.getWidth() * scale)),
                Math.max(1, (int) (photo.getHeight() * scale)), true);

        DeeplabModel model = DeeplabModel.getInstance();
        if (!model.isInitialized()) {
            // The result is not checked here. A failed init makes segment return null, which is
            // handled below.
            model.init(getApplicationContext());
        }
        Bitmap cutOut = model.segment(photo);
        if (cutOut == null) {
            finish();
            return;
        }
        blurView = new BlurPaintView(this, a.b.k.k.i.T0(photo, 25), cutOut, 1f, 0, 0, 0, 0);
        rootLayout.addView(blurView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        // The hints start only once the cut-out view has been added.
        new AutoBlurTutorialListener(this).a(eraserButton);
    }
}
