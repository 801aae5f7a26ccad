/*
 * Runs the main screen of an edge blur app. On create it loads ads when a network is connected,
 * starts a one-time background init of the Deeplab model, and wires four blur buttons that each
 * open ChooseOption with a "blur_type" extra once storage permissions are granted. When online,
 * DownloadAdXmlTask saves an XML app list into the files directory. LoadAppListTask then parses
 * that file into parallel arrays and appIds and binds the first twelve entries to fixed slots,
 * each icon fetched by its own LoadAppIconTask. The back key either calls f() on the exit ad or
 * toggles an exit panel whose yes button finishes the activity.
 */
package com.lanvirel.edgeblurapp;


import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.blur.MainFirstAdListener;
import app.blur.MainFourthAdListener;
import app.blur.MainSecondAdListener;
import app.blur.MainThirdAdListener;
import app.blur.NativeAdBinder;
import app.blur.core.NativeAdListener;
import app.blur.core.deeplab.DeeplabModel;
import b.f.b.a.a.e_2;
import b.f.b.a.a.k;
import b.f.b.a.a.r;
import b.f.b.a.a.t.c_2;
import b.f.b.a.a.t.j;
import b.f.b.a.b.l.d_2;
import b.f.b.a.e.a.dh2;
import b.f.b.a.e.a.e2;
import b.f.b.a.e.a.gh2;
import b.f.b.a.e.a.lg2;
import b.f.b.a.e.a.mh2;
import b.f.b.a.e.a.ta;
import b.f.b.a.e.a.xh2;
import b.f.b.a.e.a.z4;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class MainActivity extends AppCompatActivity {
    public Button privacyPolicyButton, yesButton, noButton;
    /**
     * Holds the mode string of the last blur button tapped, and that value is sent as the
     * "blur_type" extra; it stays null until a blur button is tapped.
     */
    public String blurType;
    /**
     * apkIds, appNames and imageUrls are parallel arrays: LoadAppListTask allocates all three to
     * the number of application elements, and index i describes one app.
     */
    public String[] apkIds = null;
    public String[] appNames = null;
    public String[] imageUrls = null;
    /**
     * Index of the last item parsed in LoadAppListTask.onPostExecute, and the index passed on to
     * bindAppItem.
     */
    public int currentIndex = 0;
    /**
     * Filled in parse order, one entry per successfully read apkid, so openStore maps slot n to
     * entry n; it is never cleared.
     */
    public ArrayList<String> appIds = new ArrayList<>();
    /**
     * screenWidth and screenHeight are pixel sizes set in onCreate and read by LoadAppIconTask to
     * cap icon size at a third of each.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * These three fields are static, so each keeps the last instance built by any MainActivity;
     * onCreate replaces all three only when a network is connected.
     */
    public static k interstitialAd1;
    public static k interstitialAd2;
    public static k interstitialAd3;
    /**
     * Replaced by every loadExitInterstitial call and set to null in onDestroy.
     */
    public k exitInterstitialAd;
    public ImageButton startButton, blurButton, squareBlurButton, autoBlurButton;
    public ImageButton shareAppButton;
    public ImageButton rateUsButton;
    public ProgressDialog progressDialog;
    public ImageView frontScreen;
    public RelativeLayout gifLayout,exitLayout;
    /**
     * The most recent ad handed to loadNativeAd's callback; the previous one gets a() before it is
     * replaced, and the current one gets a() in onDestroy.
     */
    public j nativeAd;
    /**
     * The system property edgeblur.adXmlUrl overrides the default, which lets the list source
     * change without editing code.
     */
    public String adXmlUrl = System.getProperty("edgeblur.adXmlUrl", "http://203.0.113.20/studio/studioad_3x3.xml");
    /**
     * Set only when the storage write request is denied, and shown with no timeout, so it must be
     * dismissed explicitly.
     */
    public Snackbar snackbar;

    /**
     * If a() on exitInterstitialAd returns true, f() is called on it, but only when no other app's
     * activity is on top. Otherwise the exit panel is toggled and a fresh exit object is built, so
     * each fallback back press starts a new load.
     */
    @Override
    public void onBackPressed() {
        // Runs on every back press, before either branch, so a pending permission bar never stays
        // over the exit panel.
        if (snackbar != null)
            snackbar.dismiss();
        if (exitInterstitialAd != null && exitInterstitialAd.a()) {
            if (!isAnotherAppForeground(MainActivity.this)) {
                exitInterstitialAd.f();
            }
        }
        else {
            updateExitLayout();
            loadExitInterstitial(MainActivity.this);
        }
    }

    /**
     * Sets up the screen in a fixed order: ads (only when online), the model init, screen metrics,
     * permission requests, view lookups, the app-list tasks (only when online) and then the click
     * listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Offline, none of the ad setup runs, and the static interstitial fields keep whatever an
        // earlier instance left in them.
        if (isNetworkAvailable()) {
            a.b.k.k.i.p0(this, "YOUR_ADMOB_APP_ID");
            // native ad shown on the main screen
            a.b.k.k.i.n(this, "context cannot be null");
            dh2 adManagerCreator = mh2.j.b_4;
            ta adapterCreator = new ta();
            // The listener, video options and ad listener are all attached to this one builder
            // before a2() produces the object given to the loader.
            xh2 adLoaderBuilder = (xh2) new gh2(adManagerCreator, this, "YOUR_NATIVE_AD_UNIT_ID", adapterCreator).b(this, false);
            NativeAdListener nativeAdListener = new NativeAdListener(this);
            try {
                adLoaderBuilder.n2(new z4(nativeAdListener));
            } catch (RemoteException e) {
                d_2.u1("Failed to add google native ad listener", e);
            }
            r.a_2 videoOptionsBuilder = new r.a_2();
            videoOptionsBuilder.a = true;
            r videoOptions = videoOptionsBuilder.a();
            c_2.a_2 nativeAdOptionsBuilder = new c_2.a_2();
            nativeAdOptionsBuilder.e = videoOptions;
            c_2 nativeAdOptions = nativeAdOptionsBuilder.a();
            try {
                adLoaderBuilder.G3(new e2(nativeAdOptions));
            } catch (RemoteException e) {
                d_2.u1("Failed to specify native ad options", e);
            }
            MainFirstAdListener adListener = new MainFirstAdListener(this);
            try {
                adLoaderBuilder.k6(new lg2(adListener));
            } catch (RemoteException e) {
                d_2.u1("Failed to set AdListener.", e);
            }
            // adLoader stays null when a2() throws, and then no request is sent for this loader.
            b.f.b.a.a.d_2 adLoader;
            try {
                adLoader = new b.f.b.a.a.d_2(this, adLoaderBuilder.a2());
            } catch (RemoteException e) {
                d_2.q1("Failed to build AdLoader.", e);
                adLoader = null;
            }
            if (adLoader != null) adLoader.a(new e_2.a_2().b());
            // Builds a second loader for the same unit; its callback draws into fl_adplaceholder2,
            // whereas the loader above reports to NativeAdListener.
            loadNativeAd();
            // The three objects are set up identically, with the same unit id and the same entry
            // added to the request builder, and they differ only in their listener class.
            interstitialAd1 = new k(this);
            interstitialAd1.d("YOUR_INTERSTITIAL_AD_UNIT_ID");
            e_2.a_2 requestBuilder1 = new e_2.a_2();
            requestBuilder1.a.d.add("C79F1543B1E92763A4206375D293DFA8");
            interstitialAd1.b(requestBuilder1.b());
            interstitialAd1.c(new MainSecondAdListener(this));
            interstitialAd2 = new k(this);
            interstitialAd2.d("YOUR_INTERSTITIAL_AD_UNIT_ID");
            e_2.a_2 requestBuilder2 = new e_2.a_2();
            requestBuilder2.a.d.add("C79F1543B1E92763A4206375D293DFA8");
            interstitialAd2.b(requestBuilder2.b());
            interstitialAd2.c(new MainFourthAdListener(this));
            interstitialAd3 = new k(this);
            interstitialAd3.d("YOUR_INTERSTITIAL_AD_UNIT_ID");
            e_2.a_2 requestBuilder3 = new e_2.a_2();
            requestBuilder3.a.d.add("C79F1543B1E92763A4206375D293DFA8");
            interstitialAd3.b(requestBuilder3.b());
            interstitialAd3.c(new MainThirdAdListener(this));
            // Starts loading the exit object early, so a back press can find a() already true.
            loadExitInterstitial(MainActivity.this);
        }
        // The model is a shared singleton, so the init only starts when it reports not
        // initialized; the work runs off the main thread and its result is only logged.
        if (!DeeplabModel.getInstance().isInitialized()) {
            new InitModelTask().execute(new Void[]{null});
        }
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // A VmPolicy built with nothing enabled detects nothing, and it replaces whatever VM
        // policy was active before.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // On API 23 and up, each call fires a system request when its permission is missing, so at
        // first launch both dialogs may be requested here.
        requestWriteStoragePermission(51);
        requestReadStoragePermission(1);
        startButton = findViewById(R.id.start);
        blurButton = findViewById(R.id.blur);
        gifLayout = findViewById(R.id.gif);
        frontScreen = findViewById(R.id.frontscreen);
        shareAppButton = findViewById(R.id.share_app);
        rateUsButton = findViewById(R.id.rate_us);
        autoBlurButton = findViewById(R.id.auto_blur);
        squareBlurButton = findViewById(R.id.square_blur);
        privacyPolicyButton = findViewById(R.id.privacy_policy);
        shareAppButton.setColorFilter(Color.BLACK);
        rateUsButton.setColorFilter(Color.BLACK);
        exitLayout = findViewById(R.id.exit_layout);
        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.no);
        // One Animation instance is shared by all four buttons, so they pulse in step.
        Animation pulseAnimation = AnimationUtils.loadAnimation(this, R.anim.heartpulseanimation);
        autoBlurButton.startAnimation(pulseAnimation);
        squareBlurButton.startAnimation(pulseAnimation);
        blurButton.startAnimation(pulseAnimation);
        startButton.startAnimation(pulseAnimation);
        if (isNetworkAvailable()) {
            // The tasks run one after another, so the list is read once the download has written it.
            new DownloadAdXmlTask().execute();
            new LoadAppListTask().execute();
        }
        // The four blur buttons differ only in the blurType string. Because && short-circuits, a
        // first tap with nothing granted requests only write access; read is requested on a later
        // tap once write returns true.
        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                blurType = "blur";
                if (requestWriteStoragePermission(51) && requestReadStoragePermission(1) && !isAnotherAppForeground(MainActivity.this)) {
                    Intent intent = new Intent(MainActivity.this, ChooseOption.class);
                    // If ChooseOption is already in the task it is moved to the front instead of
                    // being recreated, so it receives this intent through onNewIntent.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("blur_type", blurType);
                    startActivity(intent);
                }
            }
        });
        blurButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                blurType = "blur_free";
                // Prints a marker each time this button is tapped.
                System.out.println("enterde1:");
                if (requestWriteStoragePermission(51) && requestReadStoragePermission(1) && !isAnotherAppForeground(MainActivity.this)) {
                    Intent intent = new Intent(MainActivity.this, ChooseOption.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("blur_type", blurType);
                    startActivity(intent);
                }
            }
        });
        squareBlurButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                blurType = "squareblur";
                if (requestWriteStoragePermission(51) && requestReadStoragePermission(1) && !isAnotherAppForeground(MainActivity.this)) {
                    Intent intent = new Intent(MainActivity.this, ChooseOption.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("blur_type", blurType);
                    startActivity(intent);
                }
            }
        });
        autoBlurButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                blurType = "autoblur";
                if (requestWriteStoragePermission(51) && requestReadStoragePermission(1) && !isAnotherAppForeground(MainActivity.this)) {
                    Intent intent = new Intent(MainActivity.this, ChooseOption.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("blur_type", blurType);
                    startActivity(intent);
                }
            }
        });
        // Tries the store app's market scheme first; if no activity handles it, the https store
        // page opens in whatever handles web links.
        rateUsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.lanvirel.edgeblurapp")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.lanvirel.edgeblurapp")));
                }
            }
        });
        privacyPolicyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the policy page only when this app is in front; if no handler exists the
                // tap does nothing.
                if (!isAnotherAppForeground(MainActivity.this)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://203.0.113.10/privacypolicynew.php")));
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        });
        shareAppButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Shows the dialog at once and starts the share chooser 300 ms later on the main
                // thread, then dismisses the dialog right after the chooser is started.
                progressDialog = ProgressDialog.show(MainActivity.this, "", "Please Wait");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        MainActivity.this.shareApp();
                        progressDialog.dismiss();
                    }
                }, 300L);
            }
        });
        // Yes hides the panel, sends a back event through the dispatcher, and then finish() closes
        // the activity.
        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);
                MainActivity.this.getOnBackPressedDispatcher().onBackPressed();
                finish();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Releases the native ad through a(), drops the exit object, and deletes the cache directory
     * tree, ignoring any exception; the finalization and gc calls are only requests to the
     * runtime.
     */
    @Override
    public void onDestroy() {
        if (this.nativeAd != null) {
            this.nativeAd.a();
        }
        if (exitInterstitialAd != null) {
            exitInterstitialAd = null;
        }
        // The cache deletion sits between two rounds of finalization and gc requests.
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        try {
            deleteRecursive(getCacheDir());
        } catch (Exception e) {
        }
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }

    /**
     * Only request code 51, the write request, is handled; the result for the read request (code
     * 1) falls into default and is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            default:
                break;
            case 51:
                // A grant dismisses any bar left from an earlier denial, while an empty result
                // array counts as a denial and shows the bar.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Environment.getExternalStorageDirectory().canWrite();
                    if (this.snackbar != null) {
                        this.snackbar.dismiss();
                        break;
                    }
                } else {
                    // The ENABLE action opens this package's app-details settings page, where the
                    // user can grant storage access by hand.
                    this.snackbar = Snackbar.make(findViewById(android.R.id.content), "App Requires Storage Permissions Please Enable it", Snackbar.LENGTH_INDEFINITE)

                            .setAction("ENABLE", new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The action does nothing while another app's activity is on
                                    // top.
                                    if (isAnotherAppForeground(MainActivity.this)) {
                                        return;
                                    }
                                    Intent intent = new Intent();
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.addCategory("android.intent.category.DEFAULT");
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS open settings
                                    // in its own task, keep it out of the back stack, and keep it
                                    // off the recents list.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    startActivity(intent);
                                }
                            })

                            .setActionTextColor(Color.RED);
                    ((TextView) this.snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
                    this.snackbar.show();
                    break;
                }
                break;
        }
    }

    /**
     * Builds a fresh loader on every call, both from onCreate and each time the exit panel opens
     * online. Each ad delivered to the callback replaces nativeAd and is drawn into
     * fl_adplaceholder2.
     */
    public void loadNativeAd() {
        a.b.k.k.i.p0(this, "YOUR_ADMOB_APP_ID");
        a.b.k.k.i.n(this, "context cannot be null");
        dh2 adManagerCreator = mh2.j.b_4;
        ta adapterCreator = new ta();
        b.f.b.a.a.d_2 adLoader = null;
        xh2 adLoaderBuilder = (xh2) new gh2(adManagerCreator, this, "YOUR_NATIVE_AD_UNIT_ID", adapterCreator).b(this, false);
        j.a_2 nativeAdCallback = new j.a_2() {
            @Override
            public void a(j ad) {
                // The previous ad gets a() before the field is overwritten, so the activity holds
                // only the newest one.
                if (nativeAd != null) {
                    nativeAd.a();
                }
                nativeAd = ad;
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder2);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_app_install, null);
                // If the placeholder is absent from the current layout, the ad is still kept in
                // nativeAd but is not shown.
                if (nativeAd != null && frameLayout != null) {
                    // binds the ad's assets into the inflated view
                    new NativeAdBinder(ad, adView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            }
        };
        try {
            adLoaderBuilder.n2(new z4(nativeAdCallback));
        } catch (RemoteException e) {
            d_2.u1("Failed to add google native ad listener", e);
        }
        r.a_2 videoOptionsBuilder = new r.a_2();
        videoOptionsBuilder.a = true;
        r videoOptions = videoOptionsBuilder.a();
        c_2.a_2 nativeAdOptionsBuilder = new c_2.a_2();
        nativeAdOptionsBuilder.e = videoOptions;
        c_2 nativeAdOptions = nativeAdOptionsBuilder.a();
        try {
            adLoaderBuilder.G3(new e2(nativeAdOptions));
        } catch (RemoteException e) {
            d_2.u1("Failed to specify native ad options", e);
        }
        // The override of c that takes an error code is empty, so failures from this loader are
        // dropped silently.
        b.f.b.a.a.c_2 adListener = new b.f.b.a.a.c_2() {
            @Override
            public void c(int errorCode) {
            }
        };
        try {
            adLoaderBuilder.k6(new lg2(adListener));
        } catch (RemoteException e) {
            d_2.u1("Failed to set AdListener.", e);
        }
        try {
            adLoader = new b.f.b.a.a.d_2(this, adLoaderBuilder.a2());
        } catch (RemoteException e) {
            d_2.q1("Failed to build AdLoader.", e);
        }
        // The request comes from a builder with nothing added.
        if (adLoader != null) adLoader.a(new e_2.a_2().b());
    }

    /**
     * Toggles the exit panel. When it is INVISIBLE and the device is online, the panel becomes
     * VISIBLE and a new native ad loads; when it is INVISIBLE and offline, it only becomes
     * VISIBLE. Any other state, VISIBLE or GONE, ends as INVISIBLE.
     */
    public void updateExitLayout() {
        if (isNetworkAvailable()) {
            if (exitLayout.getVisibility() == View.INVISIBLE) {
                exitLayout.setVisibility(View.VISIBLE);
                loadNativeAd();
                return;
            }
        }
        else if (exitLayout.getVisibility() == View.INVISIBLE) {
            exitLayout.setVisibility(View.VISIBLE);
            return;
        }
        exitLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns true if any network reported by getAllNetworkInfo is CONNECTED. A null manager or a
     * null array gives false, and the loop keeps scanning after the first match without changing
     * the result.
     */
    public boolean isNetworkAvailable() {
        boolean isNetworkAvailable = false;
        NetworkInfo[] networkInfoArr;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!(connectivityManager == null || (networkInfoArr = connectivityManager.getAllNetworkInfo()) == null)) {
            for (int i = 0; i < networkInfoArr.length; i++) {
                if (networkInfoArr[i].getState() == NetworkInfo.State.CONNECTED) {
                    isNetworkAvailable = true;
                }
            }
        }
        return isNetworkAvailable;
    }

    /**
     * Sends plain-text extras through a system chooser titled "EdgeBlurApp".
     */
    private void shareApp() {
        Intent intent1 = new Intent();
        intent1.setAction("android.intent.action.SEND");
        intent1.putExtra("android.intent.extra.TEXT", "Edge Blur App");
        intent1.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=com.lanvirel.edgeblurapp");
        intent1.putExtra("android.intent.extra.SUBJECT", "Try This Awesome Edge Blur app");
        intent1.setType("text/plain");
        startActivity(Intent.createChooser(intent1, "EdgeBlurApp"));
    }

    /**
     * Maps list index 0 to 11 onto the fixed view pairs app_idN and app_nameN with N = index + 1,
     * so index 4 uses app_id5 and app_name5. Any other index leaves both ids at 0; with no view
     * under that id setText throws, and LoadAppListTask's inner catch skips that item. The index
     * must also be valid for both arrays.
     */
    public final void bindAppItem(int i, String[] iconUrls, String[] names) {
        ImageButton imageButton;
        TextView textView;
        int i2;
        int i3;
        switch (i) {
            case 0:
                i2 = R.id.app_id1;
                i3 = R.id.app_name1;
                break;
            case 1:
                i2 = R.id.app_id2;
                i3 = R.id.app_name2;
                break;
            case 2:
                i2 = R.id.app_id3;
                i3 = R.id.app_name3;
                break;
            case 3:
                i2 = R.id.app_id4;
                i3 = R.id.app_name4;
                break;
            case 4:
                i2 = R.id.app_id5;
                i3 = R.id.app_name5;
                break;
            case 5:
                i2 = R.id.app_id6;
                i3 = R.id.app_name6;
                break;
            case 6:
                i2 = R.id.app_id7;
                i3 = R.id.app_name7;
                break;
            case 7:
                i2 = R.id.app_id8;
                i3 = R.id.app_name8;
                break;
            case 8:
                i2 = R.id.app_id9;
                i3 = R.id.app_name9;
                break;
            case 9:
                i2 = R.id.app_id10;
                i3 = R.id.app_name10;
                break;
            case 10:
                i2 = R.id.app_id11;
                i3 = R.id.app_name11;
                break;
            case 11:
                i2 = R.id.app_id12;
                i3 = R.id.app_name12;
                break;
            default:
                i2 = 0;
                i3 = 0;
                break;
        }
        imageButton = findViewById(i2);
        textView = findViewById(i3);
        textView.setText(names[i]);
        System.out.println("appname338838:" + names[i]);
        System.out.println("appicon338838:" + iconUrls[i]);
        ((RelativeLayout) imageButton.getParent()).setBackgroundResource(R.drawable.apps_bg_shape);
        // The icon loads asynchronously, so the name shows before the image arrives.
        new LoadAppIconTask(iconUrls[i], imageButton).execute(new String[0]);
    }

    /**
     * Handles taps on the app slots. With no list loaded it opens a publisher search; otherwise it
     * maps the tapped slot to its appIds entry, so app_id3 gives appIds.get(2), and opens that
     * package's store page.
     */
    public void openStore(View view) {
        if (appIds == null || appIds.isEmpty()) {
            try {
                // Any exception from the market-scheme search falls back to the http search page.
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:Appwallet Technologies")));
            } catch (Exception e) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/search?q=pub:Appwallet Technologies")));
            }
        } else {

            String str;
            try {
                switch (view.getId()) {
                    case R.id.app_id1:
                        str = this.appIds.get(0);
                        break;
                    case R.id.app_id10:
                        str = this.appIds.get(9);
                        break;
                    case R.id.app_id11:
                        str = this.appIds.get(10);
                        break;
                    case R.id.app_id12:
                        str = this.appIds.get(11);
                        break;
                    case R.id.app_id2:
                        str = this.appIds.get(1);
                        break;
                    case R.id.app_id3:
                        str = this.appIds.get(2);
                        break;
                    case R.id.app_id4:
                        str = this.appIds.get(3);
                        break;
                    case R.id.app_id5:
                        str = this.appIds.get(4);
                        break;
                    case R.id.app_id6:
                        str = this.appIds.get(5);
                        break;
                    case R.id.app_id7:
                        str = this.appIds.get(6);
                        break;
                    case R.id.app_id8:
                        str = this.appIds.get(7);
                        break;
                    case R.id.app_id9:
                        str = this.appIds.get(8);
                        break;
                    default:
                        // Used for a tapped view that is none of the twelve slots.
                        str = "com.appwallet.echonatureeditor";
                        break;
                }
            } catch (IndexOutOfBoundsException e) {
                // A slot past the loaded list shows no app, so a tap on it opens nothing.
                return;
            }
            try {
                // Same market-first, https-fallback order as the rate button, here applied to the
                // chosen package.
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + str)));
            } catch (ActivityNotFoundException e2) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + str)));
            }
        }
    }

    /**
     * Builds a new object on each call, replacing the previous reference, and sends it a request
     * built with nothing added. Only the listener's b() does anything: it toggles the exit panel
     * through updateExitLayout; c, f, g and h are empty.
     */
    public void loadExitInterstitial(Context context) {
        exitInterstitialAd = new k(context);
        exitInterstitialAd.d("YOUR_EXIT_INTERSTITIAL_AD_UNIT_ID");
        e_2 adRequest = new e_2.a_2().b();
        exitInterstitialAd.b(adRequest);
        exitInterstitialAd.c(new b.f.b.a.a.c_2() {
            @Override
            public void b() {
                updateExitLayout();
            }

            @Override
            public void c(int i) {
            }

            @Override
            public void f() {
            }

            @Override
            public void g() {
            }

            @Override
            public void h() {
            }
        });
    }

    /**
     * Returns true below API 23 or when READ_EXTERNAL_STORAGE is already granted. Otherwise it
     * fires an async request and returns false, so the caller has to try again after the user
     * answers.
     */
    public final boolean requestReadStoragePermission(int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, requestCode);
        return false;
    }

    /**
     * Same contract as the read check, for WRITE_EXTERNAL_STORAGE; with code 51, the answer
     * reaches onRequestPermissionsResult.
     */
    public final boolean requestWriteStoragePermission(int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
        return false;
    }

    /**
     * Deletes depth-first: all children go before the directory itself, and the walk stops with
     * false at the first child that fails. An empty directory skips the loop and is deleted
     * directly, while null or a path that is neither a file nor a directory returns false.
     */
    public boolean deleteRecursive(File file) {
        if (file != null && file.isDirectory()) {
            int i = 0;
            String[] list = file.list();
            while (i < list.length) {
                if (deleteRecursive(new File(file, list[i]))) {
                    i++;
                } else {
                    return false;
                }
            }
            return file.delete();
        } else if (file == null || !file.isFile()) {
            return false;
        } else {
            return file.delete();
        }
    }

    /**
     * Compares the package of the top activity in the first running task with this app's package.
     * An empty task list, or any exception from the lookup, gives false, which lets the callers go
     * ahead.
     */
    public boolean isAnotherAppForeground(Context context) {
        try {
            List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
            if (!runningTasks.isEmpty() && !runningTasks.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Runs the model init with the application context on a worker thread; the Boolean result is
     * passed to c with a format string and returned, and the task defines no onPostExecute.
     */
    public class InitModelTask extends AsyncTask {
        public InitModelTask() {
        }

        @Override
        public Object doInBackground(Object[] voids) {
            boolean init = DeeplabModel.getInstance().init(getApplicationContext());
            b.e.d.a_2.c("initialize deeplab model: %s", Boolean.valueOf(init));
            return Boolean.valueOf(init);
        }
    }

    /**
     * Fetches one icon for one slot. A failed download returns null, and the later scaling then
     * throws into onPostExecute's catch, so the button keeps its old image.
     */
    public class LoadAppIconTask extends AsyncTask {
        public String iconUrl;
        public ImageButton iconButton;

        public LoadAppIconTask(String str, ImageButton imageButton) {
            this.iconUrl = str;
            this.iconButton = imageButton;
        }

        @Override
        public Object doInBackground(Object[] params) {
            Bitmap icon;
            try {
                // The scheme of the given URL picks the connection type, and any failure,
                // including a bad URL, leads to the null result.
                InputStream iconStream = new URL(this.iconUrl).openConnection().getInputStream();
                icon = BitmapFactory.decodeStream(iconStream);
                iconStream.close();
            } catch (Exception e) {
                icon = null;
            }
            return icon;
        }

        @Override
        public void onPostExecute(Object bitmap) {
            Bitmap icon = (Bitmap) bitmap;
            super.onPostExecute(icon);
            // Every finished icon task, even a failed one, sets gifLayout's height to 0.
            gifLayout.getLayoutParams().height = 0;
            try {
                // The icon is capped at a third of the screen in each direction, for example 360
                // by 640 on a 1080 by 1920 screen.
                this.iconButton.setImageBitmap(getResizedBitmap(icon, screenWidth / 3, screenHeight / 3));
            } catch (Exception e) {
            }
        }

        /**
         * Fits the source inside maxWidth by maxHeight while keeping its aspect ratio, and it
         * scales up as well as down. A 200 by 100 source in a 360 by 640 box gives ratios 1.8 and
         * 6.4; the smaller one, 1.8, yields 360 by 180. A source already equal to the box skips
         * the math.
         */
        private Bitmap getResizedBitmap(Bitmap source, int maxWidth, int maxHeight) {
            int width = source.getWidth();
            int height = source.getHeight();
            float scaledWidth = (float)maxWidth;
            float scaledHeight = (float)maxHeight;
            if (height != maxHeight || width != maxWidth) {
                float sourceWidth = (float)width;
                float widthRatio = scaledWidth / sourceWidth;
                float sourceHeight = (float)height;
                float heightRatio = scaledHeight / sourceHeight;
                // keep the aspect ratio by scaling with the smaller ratio
                if (widthRatio < heightRatio) {
                    scaledWidth = sourceWidth * widthRatio;
                    scaledHeight = sourceHeight * widthRatio;
                } else {

                    scaledWidth = sourceWidth * heightRatio;
                    scaledHeight = sourceHeight * heightRatio;
                }
            }

            // The float sizes are cut to int, and the final true filters the pixels while scaling.
            return Bitmap.createScaledBitmap(source, (int)scaledWidth, (int)scaledHeight, true);
        }
    }

    /**
     * Downloads the app-list XML into the files directory, replacing any earlier copy. Errors are
     * only printed; an error after the file is created leaves whatever was written, and
     * LoadAppListTask then parses that content.
     */
    public class DownloadAdXmlTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] objects) {
            try {
                URL url = new URL(adXmlUrl);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();

                // LoadAppListTask opens this same file name, so the two must stay identical.
                File file = new File(getFilesDir(), "2131623965exitadd.xml");
                if (file.exists()) {

                    if (file.delete()) {
                        System.out.println("******* file Deleted :");
                    } else {
                        System.out.println("******* file not Deleted :");
                    }
                }
                // Creates the now-empty file before any bytes are read from the connection.
                file.createNewFile();

                FileOutputStream fileOutput = new FileOutputStream(file);

                InputStream inputStream = urlConnection.getInputStream();

                urlConnection.getContentLength();
                // Copies the body in 1024-byte chunks until read reports end of stream.
                byte[] buffer = new byte[1024];
                int bufferLength = 0;

                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    fileOutput.write(buffer, 0, bufferLength);
                }
                fileOutput.close();
                inputStream.close();
                urlConnection.disconnect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object objects) {
        }

        @Override
        public void onPreExecute() {
        }
    }

    /**
     * Parses the saved XML off the main thread and sizes the three arrays to the number of
     * application elements. Reading the values and binding the slots happens on the main thread in
     * onPostExecute.
     */
    public class LoadAppListTask extends AsyncTask {
        public LoadAppListTask() {
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Object doInBackground(Object[] params) {
            NodeList nodeList;
            try {
                File filesDir = getFilesDir();
                File file = new File(filesDir, "2131623965exitadd.xml");
                // A missing file throws here, and the outer catch returns null.
                FileInputStream stream = new FileInputStream(file.getPath());
                InputSource is = new InputSource(stream);
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                try {
                    // refuse DOCTYPE declarations so external entities are never resolved
                    documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException ignored) {
                }
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                Document doc = documentBuilder.parse(is);
                stream.close();
                // normalize merges adjacent text nodes, so item(0) of each child list holds the
                // whole value.
                doc.getDocumentElement().normalize();

                nodeList = doc.getElementsByTagName("application");
                System.out.println("Node" + nodeList.getLength());
                // For three application elements, all three arrays get length 3, and onPostExecute
                // binds indexes 0 to 2.
                apkIds = new String[nodeList.getLength()];
                appNames = new String[nodeList.getLength()];
                imageUrls = new String[nodeList.getLength()];
            } catch (Exception e2) {
                System.out.println("XML Pasing Excpetion = " + e2);
                // A null result makes the loop in onPostExecute throw at once, so no slot is
                // bound.
                nodeList = null;
            }
            return nodeList;
        }

        @Override
        public void onPostExecute(Object objects) {
            // Each application must contain apkid, appname and imageurl elements with text. If one
            // is missing, the outer catch ends the loop at that item, and the items before it stay
            // bound.
            NodeList nodeList = (NodeList) objects;
            try {
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Element element = (Element) nodeList.item(i);
                    Element element2 = (Element) element.getElementsByTagName("apkid").item(0);
                    NodeList nodeList2 = element2.getChildNodes();
                    apkIds[i] = nodeList2.item(0).getNodeValue();
                    // appIds grows before the name and URL are read, so a failing item can still
                    // add its apkid.
                    appIds.add(apkIds[i]);
                    System.out.println("+++++value1" + apkIds.length);
                    Element element3 = (Element) element.getElementsByTagName("appname").item(0);
                    NodeList nodeList3 = element3.getChildNodes();
                    appNames[i] = nodeList3.item(0).getNodeValue();
                    System.out.println("++++++value2" + appNames.length);
                    Element element4 = (Element) element.getElementsByTagName("imageurl").item(0);
                    NodeList nodeList4 = element4.getChildNodes();
                    imageUrls[i] = nodeList4.item(0).getNodeValue();
                    System.out.println("+++++++++++value3" + imageUrls.length);
                    currentIndex = i;
                    try {
                        if (apkIds != null && imageUrls != null && appNames != null) {
                            System.out.println("iconval:" + imageUrls[i]);
                            // A failure while binding one slot is swallowed here, and the loop
                            // carries on with the next item.
                            bindAppItem(currentIndex, imageUrls, appNames);
                        }
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e2) {
            }
        }
    }
}
