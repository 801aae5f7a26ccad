/*
 * Receives an object through a(...) for EditActivity, calls a() on the value it replaces in
 * activity.nativeAd, stores the new one and shows a freshly inflated ad_app_install view in the
 * fl_adplaceholder1 frame.
 */
package app.blur;

import android.widget.FrameLayout;

import com.lanvirel.edgeblurapp.EditActivity;
import com.lanvirel.edgeblurapp.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class EditNativeAdListener implements b.f.b.a.a.t.j.a_2
{
    public final EditActivity activity;

    public EditNativeAdListener(EditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void a(b.f.b.a.a.t.j nativeAd)
    {
        b.f.b.a.a.t.j previousAd = this.activity.nativeAd;
        // On the first call the field is null and nothing is called on it.
        if (previousAd != null) {
            previousAd.a();
        }
        this.activity.nativeAd = nativeAd;
        FrameLayout  frameLayout = this.activity.findViewById(R.id.fl_adplaceholder1);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) this.activity.getLayoutInflater().inflate(R.layout.ad_app_install, null);
        if (this.activity.nativeAd!=null && frameLayout!=null) {

            new NativeAdBinder(nativeAd, adView);
            // Clearing first means a repeated call replaces the shown view instead of adding a
            // second one.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        }

    }
}
