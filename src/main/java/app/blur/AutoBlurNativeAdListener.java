/*
 * Takes a newly delivered native ad for the AutoBlur screen. It calls a() on the ad the screen
 * held before, stores the new ad on the screen, and shows it in the screen's fl_adplaceholder1
 * frame. The ad_app_install layout is inflated on every call. The frame is emptied and filled only
 * when the layout has that frame and the stored ad is non-null; otherwise the ad is stored but not
 * shown.
 */
package app.blur;

import android.widget.FrameLayout;

import com.lanvirel.edgeblurapp.AutoBlur;
import com.lanvirel.edgeblurapp.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class AutoBlurNativeAdListener implements b.f.b.a.a.t.j.a_2 {
    public final AutoBlur autoBlur;

    public AutoBlurNativeAdListener(AutoBlur autoBlur) {
        this.autoBlur = autoBlur;
    }

    @Override
    public void a(b.f.b.a.a.t.j nativeAd) {

        // The previous ad is read before the field is overwritten, so it can still be reached for
        // a().
        b.f.b.a.a.t.j previousAd = autoBlur.nativeAd;
        if (previousAd != null) {
            previousAd.a();
        }
        autoBlur.nativeAd = nativeAd;

        FrameLayout frameLayout = autoBlur.findViewById(R.id.fl_adplaceholder1);

        UnifiedNativeAdView adView = (UnifiedNativeAdView) autoBlur.getLayoutInflater()
                .inflate(R.layout.ad_app_install, null);
        if (autoBlur.nativeAd != null && frameLayout != null) {
            new NativeAdBinder(nativeAd, adView);

            // Clearing first keeps a single ad view in the frame across repeated deliveries.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);

        }

    }
}
