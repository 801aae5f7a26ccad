/*
 * Renders CropView's root layout into a bitmap, writes it as a PNG in a Temp folder on external
 * storage, adds a media store row for it and opens SquareBlur with the file's URI, CropView's
 * imageUriString and blurType. Whatever the outcome, it then resets the done button and text
 * colors, clears the result image and dismisses the progress dialog, so the dialog must already
 * exist, and as it touches views it must run on the UI thread.
 */
package app.blur;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.RelativeLayout;

import com.lanvirel.edgeblurapp.CropView;
import com.lanvirel.edgeblurapp.R;
import com.lanvirel.edgeblurapp.SquareBlur;

import java.io.File;
import java.io.FileOutputStream;

public class ScreenshotTask implements Runnable
{
    public final CropView cropView;

    @Override
    public void run()
    {
        Bitmap bitmap = null;
        try {
            RelativeLayout rootLayout = cropView.findViewById(R.id.rootRelative);
            // Set before drawing so uncovered areas come out transparent in the ARGB_8888 image;
            // the background is not restored afterwards.
            rootLayout.setBackgroundColor(Color.TRANSPARENT);
            // Uses measured size, so the layout must already have been measured; a zero size
            // throws and is caught below, leaving bitmap null.
            bitmap=Bitmap.createBitmap(rootLayout.getMeasuredWidth(),
                    rootLayout.getMeasuredHeight(),Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            rootLayout.draw(canvas);
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        // When capture failed no file is written, saved stays false and nothing is opened.
        boolean saved = false;
        if (bitmap != null && !bitmap.isRecycled()) {
            // mkdirs returns false when the folder already exists and its result is not checked; a
            // folder that cannot be created makes the stream below throw, and the catch leaves
            // saved false.
            File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Temp");
            root.mkdirs();
            final String fname = "Temp";
            // The name is always Temp_100.png, so each capture overwrites the last one.
            File sdImageMainDirectory = new File(root, String.format("%s_%d.png", fname, 100));

            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(sdImageMainDirectory);
                // PNG is lossless, so the quality argument 100 is ignored; saved takes the value
                // compress returns.
                saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.close();
            } catch (Exception e) {
                Log.d("ScreenShotActivity", "Failed to save screenshot because:" + e.getMessage());
                saved = false;
            }
            // A PNG that was not written gets no media row, and SquareBlur is not opened for it.
            if (saved) {
                ContentValues contentValues = new ContentValues(3);
                contentValues.put(MediaStore.Images.Media.TITLE, "Temp");
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                contentValues.put("_data", sdImageMainDirectory.getAbsolutePath());
                // pendingUri is set only after a successful save, and the intent below reads it
                // only under that same condition.
                cropView.pendingUri = Uri.fromFile(sdImageMainDirectory.getAbsoluteFile());
                cropView.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            }
        }
        // The activity is also not opened when CropView.isAppInBackground(cropView) returns true,
        // although the file and media row have already been written.
        if (saved && !CropView.isAppInBackground(cropView)) {
            Intent intent = new Intent(cropView, SquareBlur.class);
            intent.putExtra("image_Uri", cropView.pendingUri.toString());
            intent.putExtra("imagePath2", cropView.imageUriString);
            intent.putExtra("blurtype", cropView.blurType);
            cropView.startActivity(intent);
        }
        // These steps run whether or not the capture or the save succeeded.
        cropView.doneButton.setColorFilter(cropView.getResources().getColor(R.color.unselectedColor));
        cropView.doneText.setTextColor(cropView.getResources().getColor(R.color.unselectedColor));
        cropView.resultImage.setImageBitmap(null);
        cropView.progressDialog.dismiss();
    }

    public ScreenshotTask(CropView cropView){
        this.cropView =cropView;
    }
}
