/*
 * Receives each loaded native ad in a(), calls a() on the ad it replaces, stores the new one on
 * MainActivity and binds it into a newly inflated ad_app_install view that replaces the children
 * of fl_adplaceholder.
 */
package app.blur.core;

import android.widget.FrameLayout;

import app.blur.NativeAdBinder;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lanvirel.edgeblurapp.MainActivity;
import com.lanvirel.edgeblurapp.R;

/**
 * Keeps only the newest native ad on MainActivity and shows it in the main screen's placeholder.
 */
public class NativeAdListener implements b.f.b.a.a.t.j.a_2 {
    public final MainActivity activity;

    public NativeAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.f.b.a.a.t.j nativeAd) {
        if (activity.nativeAd != null) {
            activity.nativeAd.a();
        }
        activity.nativeAd = nativeAd;
        FrameLayout frameLayout = activity.findViewById(R.id.fl_adplaceholder);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.ad_app_install, null);
        // Without the placeholder the ad is still stored, but nothing is shown.
        if (frameLayout != null) {
            new NativeAdBinder(nativeAd, adView);
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        }
    }
}
