/*
 * Takes a newly delivered native ad for the ChooseOption screen. It calls a() on the ad held
 * before and stores the new ad on the screen. When the screen has the fl_adplaceholder frame, it
 * also sets the placeholder view's height to 0 and puts a freshly inflated ad_app_install view in
 * that frame. The height change sits inside the frame check, so on a layout without the frame the
 * placeholder keeps its size and no ad is shown.
 */
package app.blur;

import android.widget.FrameLayout;

import com.lanvirel.edgeblurapp.ChooseOption;
import com.lanvirel.edgeblurapp.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class OptionNativeAdListener implements b.f.b.a.a.t.j.a_2 {
    public final ChooseOption option;

    public OptionNativeAdListener(ChooseOption option) {
        this.option = option;
    }

    @Override
    public void a(b.f.b.a.a.t.j nativeAd) {

        b.f.b.a.a.t.j previousAd = option.nativeAd;
        if (previousAd != null) {
            previousAd.a();
        }
        option.nativeAd = nativeAd;

        FrameLayout frameLayout = option.findViewById(R.id.fl_adplaceholder);

        UnifiedNativeAdView adView = (UnifiedNativeAdView) option
                .getLayoutInflater()
                .inflate(R.layout.ad_app_install,
                        null);

        if (option.nativeAd != null) {
            if (frameLayout != null) {

                // Collapse the placeholder while the ad is shown
                option.placeholderView.getLayoutParams().height=0;


                new NativeAdBinder(nativeAd, adView);


                // Old children go first so the frame holds one ad view after repeated deliveries.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        }
    }
}
