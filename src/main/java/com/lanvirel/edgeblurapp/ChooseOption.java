package com.lanvirel.edgeblurapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.blur.OptionChooser;
import app.blur.OptionNativeAdListener;
import app.util.AppUtils;

import java.io.File;

/**
 * Picks a photo from the gallery or the camera and passes its Uri on as "image_Uri" to the screen
 * that matches "blur_type".
 */
public class ChooseOption extends AppCompatActivity
{
    /**
     * Request codes that onActivityResult uses to tell the gallery result from the camera result.
     */
    public static final int PICK_GALLERY = 1;
    public static final int PICK_CAMERA = 2;

    public b.f.b.a.a.t.j nativeAd;
    public View placeholderView;
    public String blurType;
    /**
     * Set just before the camera starts, because the camera branch of onActivityResult does not
     * read the result Intent; if the activity is recreated while the camera is open, this field
     * comes back null and the result is dropped at the null check.
     */
    public Uri cameraUri;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_option);
        blurType = getIntent().getStringExtra("blur_type");
        placeholderView = findViewById(R.id.choose_placeholder);

        findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_GALLERY);
            }
        });
        findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File dir = new File(Environment.getExternalStorageDirectory() + "/Edge Blur App/Camera");
                // The result of mkdirs is not checked; when the folder already exists it returns
                // false and the code goes on.
                dir.mkdirs();
                // The millisecond timestamp gives each capture its own file name.
                File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                cameraUri = Uri.fromFile(photo);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes through a content Uri; the photo goes on as its file Uri.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(ChooseOption.this, getPackageName() + ".fileprovider", photo));
                startActivityForResult(intent, PICK_CAMERA);
            }
        });

        AppUtils.loadAds(this, new OptionNativeAdListener(this), new OptionChooser(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture stops here and leaves the screen as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        Uri uri = null;
        // A gallery result without data leaves uri null, so the method returns at the null check.
        if (requestCode == PICK_GALLERY && data != null) {
            uri = data.getData();
        } else if (requestCode == PICK_CAMERA) {
            uri = cameraUri;
        }
        if (uri == null) {
            return;
        }
        // Example: blur_type "autoblur" opens AutoBlur; a missing or unknown type matches no
        // branch and nothing opens, and the constant-first equals keeps a null type from throwing.
        Class<?> target;
        if ("blur".equals(blurType)) {
            target = EditActivity.class;
        } else if ("blur_free".equals(blurType)) {
            target = Blur.class;
        } else if ("squareblur".equals(blurType)) {
            target = CropView.class;
        } else if ("autoblur".equals(blurType)) {
            target = AutoBlur.class;
        } else {
            return;
        }
        Intent intent = new Intent(this, target);
        intent.putExtra("image_Uri", uri.toString());
        intent.putExtra("blur_type", blurType);
        startActivity(intent);
    }
}
