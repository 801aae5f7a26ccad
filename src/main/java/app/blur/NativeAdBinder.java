package app.blur;

import android.widget.Button;
import android.widget.TextView;

import b.f.b.a.a.t.j;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lanvirel.edgeblurapp.R;

/**
 * Binds the native ad's headline and call to action into ad_app_install's views and hands the ad
 * to the view.
 */
public class NativeAdBinder {

    public NativeAdBinder(j ad, UnifiedNativeAdView view) {
        // The views must be registered first, because the casts below read them back. The headline
        // has to be a TextView and the call to action a Button.
        view.setHeadlineView(view.findViewById(R.id.ad_headline));
        view.setCallToActionView(view.findViewById(R.id.ad_call_to_action));
        ((TextView) view.getHeadlineView()).setText(ad.getHeadline());
        ((Button) view.getCallToActionView()).setText(ad.getCallToAction());
        // The ad is handed over only after its views are set up and filled.
        view.setNativeAd(ad);
    }
}
