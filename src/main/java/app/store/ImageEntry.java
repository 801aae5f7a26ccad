package app.store;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

/**
 * One effect of EffectsActivity: the colour matrix and a small preview with it applied.
 */
public class ImageEntry {
    /**
     * Both are fixed at construction. EffectsActivity makes the thumbnail about 150 px on its
     * longer side.
     */
    public final ColorMatrix colorMatrix;
    public final Bitmap thumbnail;

    public ImageEntry(ColorMatrix colorMatrix, Bitmap thumbnail) {
        this.colorMatrix = colorMatrix;
        this.thumbnail = thumbnail;
    }
}
