/*
 * Decodes the photo named by the "image_Uri" extra, shrinks it to fit the screen, and layers it
 * with blurredPhoto in a BlurPaintView placed under the other children of blur_root. The seek bar
 * writes its value into the static Defaults.brushSize. Done highlights itself and hands blur_root
 * to AppUtils.openEffects, and onResume puts the unselected colours back when the user returns.
 */
package com.lanvirel.edgeblurapp;

import a.b.k.k;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.blur.BlurAdListener2;
import app.blur.BlurNativeAdListener;
import app.blur.BlurPaintView;
import app.blur.Defaults;
import app.util.AppUtils;


/**
 * The photo under its blurred copy in a BlurPaintView: strokes clear the blur. Done saves the
 * painted area as a PNG and opens EffectsActivity.
 */
public class Blur extends AppCompatActivity
{
    public b.f.b.a.a.t.j nativeAd;
    public RelativeLayout blurRoot;
    public BlurPaintView paintView;
    public SeekBar brushSeekBar;
    public TextView watermarkText, doneText;
    public ImageButton doneButton;
    public Bitmap photo, blurredPhoto;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blur);
        blurRoot = findViewById(R.id.blur_root);
        brushSeekBar = findViewById(R.id.brush_seekbar);
        watermarkText = findViewById(R.id.watermark_text);
        doneButton = findViewById(R.id.done);
        doneText = findViewById(R.id.done_text);

        photo = AppUtils.decodeUri(this, getIntent().getStringExtra("image_Uri"));
        // A missing or unreadable image ends the screen before any scaling, so the code below
        // never sees a null photo.
        if (photo == null) {
            finish();
            return;
        }
        // Fit the photo in the area BlurPaintView centres it in: the screen less 140 dp.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Example: a 1080x2340 screen at density 3 leaves 2340 - 420 = 1920 px; a 3000x4000 photo
        // gets min(1080/3000, 1920/4000) = min(0.36, 0.48) = 0.36, so it becomes 1080x1440.
        float areaHeight = dm.heightPixels - 140 * dm.density;
        float scale = Math.min(dm.widthPixels / (float) photo.getWidth(), areaHeight / photo.getHeight());
        // Math.max(1, …) keeps each side at least one pixel, since createScaledBitmap throws for a
        // zero size when a very thin photo is scaled down.
        photo = Bitmap.createScaledBitmap(photo, Math.max(1, (int) (photo.getWidth() * scale)),
                Math.max(1, (int) (photo.getHeight() * scale)), true);
        blurredPhoto = k.i.T0(photo, 25);
        paintView = new BlurPaintView(this, photo, blurredPhoto, 1f, 0, 0, 0, 0);
        // Index 0 keeps the watermark drawn over the painted photo.
        blurRoot.addView(paintView, 0);

        // The bar spans 0 to 80 and starts at 40.
        brushSeekBar.setMax(80);
        brushSeekBar.setProgress(40);
        // Set by hand because setProgress above runs before the listener is attached, so
        // onProgressChanged never reports this first value.
        Defaults.brushSize = 40;
        brushSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress is stored as it is, so 0 is a possible brush size here.
                Defaults.brushSize = progress;
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        watermarkText.setTypeface(Typeface.createFromAsset(getAssets(), "font/BACK_TO_BLACK_DEMO_REGULAR.TTF"));
        // Only the exact value "clicked" blanks the watermark; a missing extra leaves it shown.
        if ("clicked".equals(getIntent().getStringExtra("ad_click"))) {
            watermarkText.setText("");
        }

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These selected colours stay until onResume resets them.
                doneButton.setColorFilter(getResources().getColor(R.color.selectedColor));
                doneText.setTextColor(getResources().getColor(R.color.selectedColor));
                AppUtils.openEffects(Blur.this, blurRoot, "blur_100.png", "blur");
            }
        });

        // Ads start loading only after a photo decoded; a failed decode returns before this line.
        AppUtils.loadAds(this, new BlurNativeAdListener(this), new BlurAdListener2(this));
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Resets the highlight set by the Done click, so coming back from the effects screen shows
        // Done unselected.
        if (doneButton != null) {
            doneButton.setColorFilter(getResources().getColor(R.color.unselectedColor));
            doneText.setTextColor(getResources().getColor(R.color.unselectedColor));
        }
    }
}
