/*
 * Takes a newly delivered native ad for the share screen. It calls a() on the ad the screen held
 * before, stores the new ad on the screen, and replaces the contents of the fl_adplaceholder frame
 * with a freshly inflated ad_app_install view. When the frame is missing or the stored ad is null,
 * the ad is stored but not displayed.
 */
package app.blur;

import android.widget.FrameLayout;

import com.lanvirel.edgeblurapp.R;
import com.lanvirel.edgeblurapp.ShareActivity;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class ShareNativeAdListener implements b.f.b.a.a.t.j.a_2 {
    public final ShareActivity activity;

    public ShareNativeAdListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.f.b.a.a.t.j nativeAd) {

        b.f.b.a.a.t.j previousAd = activity.nativeAd;
        if (previousAd != null) {
            previousAd.a();
        }
        activity.nativeAd = nativeAd;

        FrameLayout frameLayout = activity.findViewById(R.id.fl_adplaceholder);

        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.ad_app_install, null);
        if (activity.nativeAd != null && frameLayout != null) {

            new NativeAdBinder(nativeAd, adView);


            // Old children are removed first so repeated deliveries leave one ad view.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);

        }
    }
}
