/*
 * Runnable that rebuilds the focus-blur preview of the EditActivity reached through its owner: it
 * recomputes previewBitmap from originalBitmap and the focus seek bar's progress, then puts the
 * view back into the emptied layout with the two bitmaps in the roles the circle flags pick. It
 * changes views, so it must run on the UI thread.
 */
package app.blur;

import android.graphics.Bitmap;

import com.lanvirel.edgeblurapp.EditActivity;

/*** Handles Blur refresh ***/
public class BlurRefreshTask implements Runnable {

    public final EditActivity.UiRefreshTask owner;
    public BlurRefreshTask(EditActivity.UiRefreshTask owner)
    {
        this.owner = owner;
    }

    @Override
    public void run() {
        EditActivity activity =owner.activity;
        int progressBarValue = activity.focusSeekBar.getProgress();
        activity.previewBitmap = a.b.k.k.i.T0(activity.originalBitmap, progressBarValue);
        // When both flags are equal, neither branch runs and the layout stays empty after this.
        activity.rootFocusBlurLayout.removeAllViews();

        // The two circle flags choose which bitmap is shown in the image and which in the mask
        // view.
        if (activity.blurOutsideCircle && !activity.blurInsideCircle) {
            activity.focusBlurImage.setImageBitmap(activity.originalBitmap);
            activity.focusBlurView.setSourceBitmap(activity.previewBitmap);
            activity.rootFocusBlurLayout.addView(activity.focusBlurView);
        }else if(activity.blurInsideCircle && !activity.blurOutsideCircle) {
            activity.focusBlurImage.setImageBitmap(activity.previewBitmap);
            activity.focusBlurView.setSourceBitmap(activity.originalBitmap);
            activity.rootFocusBlurLayout.addView(activity.focusBlurView);
        }
    }
}
