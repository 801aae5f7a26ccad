/*
 * Takes a newly delivered native ad for the Blur screen. It calls a() on the ad the screen held
 * before, stores the new ad, and, when the screen has the fl_adplaceholder1 frame, replaces the
 * frame's contents with a freshly inflated ad_app_install view. Without that frame, or when the
 * stored ad is null, the ad is stored but nothing is shown.
 */
package app.blur;

import android.widget.FrameLayout;

import com.lanvirel.edgeblurapp.Blur;
import com.lanvirel.edgeblurapp.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class BlurNativeAdListener implements b.f.b.a.a.t.j.a_2 {
    public final Blur blur;

    public BlurNativeAdListener(Blur blur) {
        this.blur = blur;
    }

    @Override
    public void a(b.f.b.a.a.t.j nativeAd) {

        b.f.b.a.a.t.j previousAd = blur.nativeAd;
        if (previousAd != null) {
            previousAd.a();
        }
        blur.nativeAd = nativeAd;

        FrameLayout frameLayout = blur.findViewById(R.id.fl_adplaceholder1);

        UnifiedNativeAdView adView = (UnifiedNativeAdView) blur.getLayoutInflater()
                .inflate(R.layout.ad_app_install, null);
        if (blur.nativeAd != null && frameLayout != null) {
            new NativeAdBinder(nativeAd, adView);

            // Old children go first, so the frame never holds two ad views.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        }
    }
}
