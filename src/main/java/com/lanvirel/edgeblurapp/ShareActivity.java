/*
 * Shows the image named by the "image_Uri" extra and wires two buttons. Share turns that image's
 * file path into a FileProvider content URI and offers it to other apps through a system chooser.
 * Home returns to MainActivity and finishes this screen. Ads start loading on creation, with both
 * listeners given this activity.
 */
package com.lanvirel.edgeblurapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.blur.ShareAdListener;
import app.blur.ShareNativeAdListener;
import app.util.AppUtils;

import java.io.File;


/**
 * Shows the saved image; Share sends it to another app, Home goes back to MainActivity.
 */
public class ShareActivity extends AppCompatActivity {
    public b.f.b.a.a.t.j nativeAd;
    public Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        AppUtils.loadAds(this, new ShareNativeAdListener(this), new ShareAdListener(this));
        // Share later reuses this URI's path to find the file, so the extra has to be a file URI
        // whose path lies in a directory the FileProvider exposes.
        imageUri = Uri.parse(getIntent().getStringExtra("image_Uri"));
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(AppUtils.decodeUri(this, imageUri.toString()));
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/*");
                // Another app reads the saved file through the FileProvider, as the camera writes through it.
                send.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShareActivity.this, getPackageName() + ".fileprovider", new File(imageUri.getPath())));
                // The receiving app can open the content URI only through this temporary read
                // grant.
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(send, "Share Image"));
            }
        });
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent home = new Intent(ShareActivity.this, MainActivity.class);
                // If MainActivity is already in the task, the activities above it are closed
                // instead of a new screen being stacked on top.
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
                finish();
            }
        });
    }
}
