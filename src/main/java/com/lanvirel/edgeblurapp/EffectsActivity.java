/*
 * Decodes the photo from "image_Uri", builds four colour matrices and a thumbnail for each from a
 * copy scaled to 150 px on its longer side, and lists them in a horizontal RecyclerView through
 * OptionAdapter with the first selected. applyEffect draws the full photo through a chosen matrix
 * into shownBitmap, which Save writes out. originalBitmap is not changed after decoding, so each
 * effect starts from the plain photo and effects do not stack.
 */
package com.lanvirel.edgeblurapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.blur.OptionAdapter;
import app.store.ImageEntry;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the finished photo with a row of colour effects; Save writes the shown bitmap as a PNG
 * and opens ShareActivity with its Uri.
 */
public class EffectsActivity extends AppCompatActivity {
    /**
     * shownBitmap starts as the same object as originalBitmap and is later replaced, not modified,
     * by applyEffect.
     */
    public Bitmap originalBitmap, shownBitmap;
    public ImageView effectImage;
    public ImageButton saveButton, backButton;
    public String effectsCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effects);
        effectImage = findViewById(R.id.effect_image);
        saveButton = findViewById(R.id.save);
        backButton = findViewById(R.id.back);
        Intent intent = getIntent();
        effectsCategory = intent.getStringExtra("effects_cat");
        originalBitmap = AppUtils.decodeUri(this, intent.getStringExtra("image_Uri"));
        if (originalBitmap == null) {
            finish();
            return;
        }
        shownBitmap = originalBitmap;
        effectImage.setImageBitmap(shownBitmap);

        ColorMatrix gray = new ColorMatrix();
        gray.setSaturation(0);
        // In list order: the identity, greyscale from zero saturation, a matrix that mixes red,
        // green and blue into each channel by fixed weights, and one with -1 gains and 255
        // offsets, which maps a channel value c to 255 - c, for example 200 to 55; all four pass
        // alpha through unchanged.
        ColorMatrix[] effects = {new ColorMatrix(), gray,
                new ColorMatrix(new float[]{0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0}),
                new ColorMatrix(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0})};
        // Example: a 3000x2000 photo gives scale 0.05 and a 150x100 copy; Math.max(1, …) keeps a
        // very thin side at one pixel.
        float scale = 150f / Math.max(originalBitmap.getWidth(), originalBitmap.getHeight());
        Bitmap small = Bitmap.createScaledBitmap(originalBitmap, Math.max(1, Math.round(originalBitmap.getWidth() * scale)),
                Math.max(1, Math.round(originalBitmap.getHeight() * scale)), true);
        List<ImageEntry> items = new ArrayList<>();
        for (ColorMatrix m : effects) {
            // All thumbnails come from the same small copy, once; only applyEffect works on the
            // full-size photo.
            items.add(new ImageEntry(m, applyMatrix(small, m)));
        }
        // Reset because the static selection would otherwise carry over from an earlier visit;
        // index 0 is the identity matrix, which matches the unaltered photo shown.
        OptionAdapter.selectedPosition = 0;
        RecyclerView list = findViewById(R.id.effects_list);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new OptionAdapter(this, items));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The millisecond timestamp keeps saved files apart; when savePng returns null,
                // the share screen does not open.
                Uri u = AppUtils.savePng(EffectsActivity.this, shownBitmap, "/Edge Blur App", "EdgeBlur_" + System.currentTimeMillis() + ".png");
                if (u != null) {
                    Intent share = new Intent(EffectsActivity.this, ShareActivity.class);
                    share.putExtra("image_Uri", u.toString());
                    startActivity(share);
                }
            }
        });
    }

    /** Applies m to the original photo and shows the result. */
    public void applyEffect(ColorMatrix m) {
        shownBitmap = applyMatrix(originalBitmap, m);
        effectImage.setImageBitmap(shownBitmap);
    }

    public static Bitmap applyMatrix(Bitmap src, ColorMatrix m) {
        // An ARGB_8888 output keeps any transparency of the source, which the matrices pass
        // through.
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(m));
        // Drawing at 0,0 into a bitmap of the same size sends every source pixel once through the
        // colour filter.
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }
}
