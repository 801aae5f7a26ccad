/*
 * Takes a newly delivered native ad for the BackGround screen. It calls a() on the ad the screen
 * held before, stores the new ad on the screen, and shows it in the fl_adplaceholder1 frame. The
 * ad_app_install layout is inflated each time. The frame is emptied and filled only when the frame
 * exists and the stored ad is non-null, so on a layout without that frame the ad is kept but not
 * displayed.
 */
package app.blur;

import android.widget.FrameLayout;

import com.lanvirel.edgeblurapp.BackGround;
import com.lanvirel.edgeblurapp.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class BackGroundNativeAdListener implements b.f.b.a.a.t.j.a_2 {
    public final BackGround backGround;

    public BackGroundNativeAdListener(BackGround backGround) {
        this.backGround = backGround;
    }

    @Override
    public void a(b.f.b.a.a.t.j nativeAd) {
        b.f.b.a.a.t.j previousAd = backGround.nativeAd;
        if (previousAd != null) {
            previousAd.a();
        }
        backGround.nativeAd = nativeAd;

        FrameLayout frameLayout = backGround.findViewById(R.id.fl_adplaceholder1);

        UnifiedNativeAdView adView = (UnifiedNativeAdView) backGround.getLayoutInflater()
                .inflate(R.layout.ad_app_install, null);
        if (backGround.nativeAd != null && frameLayout != null) {
            new NativeAdBinder(nativeAd, adView);

            // Removing earlier children first leaves exactly one ad view after repeated
            // deliveries.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);

        }

    }
}
