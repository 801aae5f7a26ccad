/*
 * Builds a screen-wide square in which a cropped image sits over a blurred copy of the full photo;
 * both images come from URIs in the intent. The full photo is scaled once to cover the square, and
 * every seek bar change recomputes the background from that scaled copy. Done highlights itself
 * and hands the square layout to AppUtils.openEffects. onResume restores the unselected colours.
 */
package com.lanvirel.edgeblurapp;

import a.b.k.k;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.blur.BlurAdListener;
import app.blur.SquareBlurAdListener;
import app.util.AppUtils;


/**
 * The square crop fitted over the original photo, which is blurred by the seek bar; Done saves the
 * square as a PNG and opens EffectsActivity.
 */
public class SquareBlur extends AppCompatActivity
{
    public b.f.b.a.a.t.j nativeAd;
    public RelativeLayout squareRoot;
    public ImageView backgroundImage, cropImage;
    public SeekBar blurSeekBar;
    public ImageButton doneButton;
    public TextView doneText;
    public Bitmap originalBitmap, cropBitmap, blurredBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_blur);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        squareRoot = findViewById(R.id.square_root);
        backgroundImage = findViewById(R.id.square_background);
        cropImage = findViewById(R.id.square_crop);
        blurSeekBar = findViewById(R.id.blur_seekbar);
        doneButton = findViewById(R.id.done);
        doneText = findViewById(R.id.done_text);
        // Setting both width and height to the screen width makes the root square, for example
        // 1080 x 1080 px on a 1080 px wide screen.
        squareRoot.getLayoutParams().width = screenWidth;
        squareRoot.getLayoutParams().height = screenWidth;

        cropBitmap = AppUtils.decodeUri(this, getIntent().getStringExtra("image_Uri"));
        originalBitmap = AppUtils.decodeUri(this, getIntent().getStringExtra("imagePath2"));
        // If either URI fails to decode, the screen closes before any view receives a bitmap.
        if (cropBitmap == null || originalBitmap == null) {
            finish();
            return;
        }
        // Scale the original so its shorter side fills the square (centerCrop shows the middle).
        float ratio = Math.max(screenWidth / (float) originalBitmap.getWidth(), screenWidth / (float) originalBitmap.getHeight());
        // The larger ratio makes both sides reach the square: a 1000 x 500 photo on a 1080 px
        // screen gets max(1.08, 2.16) = 2.16 and becomes 2160 x 1080. Math.max(1, ...) keeps a
        // very thin photo from truncating a side to 0, which createScaledBitmap rejects.
        originalBitmap = Bitmap.createScaledBitmap(originalBitmap, Math.max(1, (int) (originalBitmap.getWidth() * ratio)),
                Math.max(1, (int) (originalBitmap.getHeight() * ratio)), true);
        cropImage.setImageBitmap(cropBitmap);

        // The bar starts at 25, the same level used for the first background, so the shown image
        // matches the thumb before any drag.
        blurSeekBar.setMax(60);
        blurSeekBar.setProgress(25);
        blurredBitmap = k.i.T0(originalBitmap, 25);
        backgroundImage.setImageBitmap(blurredBitmap);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each call starts from the scaled original and never from the last result, so
                // moving the bar down lowers the level again; this runs on the UI thread for every
                // progress step.
                blurredBitmap = k.i.T0(originalBitmap, progress);
                backgroundImage.setImageBitmap(blurredBitmap);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.setButtonColorFilter(SquareBlur.this, R.color.selectedColor, doneButton);
                AppUtils.setSquareBlurTextColor(SquareBlur.this, R.color.selectedColor, doneText);
                AppUtils.openEffects(SquareBlur.this, squareRoot, "square_100.png", "square_blur");
            }
        });

        AppUtils.loadAds(this, new SquareBlurAdListener(this), new BlurAdListener(this));
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Undoes the selected colours set by the Done click, so the button looks unselected
        // whenever the screen comes back to the front.
        AppUtils.setButtonColorFilter(this, R.color.unselectedColor, doneButton);
        AppUtils.setSquareBlurTextColor(this, R.color.unselectedColor, doneText);
    }
}
