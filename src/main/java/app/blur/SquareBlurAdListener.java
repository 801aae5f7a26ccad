/*
 * Receives a native ad for a SquareBlur screen: calls a() on the ad the screen already held,
 * stores the new one, and puts an inflated ad view, bound through NativeAdBinder, into the
 * placeholder frame as its only child.
 */
package app.blur;

import android.widget.FrameLayout;

import com.lanvirel.edgeblurapp.R;
import com.lanvirel.edgeblurapp.SquareBlur;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class SquareBlurAdListener implements b.f.b.a.a.t.j.a_2 {
    public final SquareBlur blur;

    public SquareBlurAdListener(SquareBlur blur) {
        this.blur = blur;
    }


    @Override
    public void a(b.f.b.a.a.t.j nativeAd) {
        if (blur.nativeAd!=null){
            blur.nativeAd.a();
        }
        blur.nativeAd = nativeAd;


        FrameLayout frameLayout =
                blur.findViewById(R.id.fl_adplaceholder1);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) blur.getLayoutInflater()
                .inflate(R.layout.ad_app_install, null);
        // The layout is inflated before this check, so it is discarded when the ad is null or the
        // frame is missing.
        if (blur.nativeAd == null || frameLayout == null) {
            return;
        }
        new NativeAdBinder(nativeAd,adView);

        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
