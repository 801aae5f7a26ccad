/*
 * Receives an object through a(...) for CropView, calls a() on the value it replaces in
 * cropView.nativeAd, then stores the new one and shows a fresh ad_app_install view in the
 * fl_adplaceholder1 frame.
 */
package app.blur;

import android.widget.FrameLayout;

import com.lanvirel.edgeblurapp.CropView;
import com.lanvirel.edgeblurapp.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class NativeAdListener implements b.f.b.a.a.t.j.a_2
{
    public final CropView cropView;
    public NativeAdListener(CropView cropView)
    {
        this.cropView = cropView;
    }

    @Override
    public void a(b.f.b.a.a.t.j nativeAd)
    {
        b.f.b.a.a.t.j previousAd = this.cropView.nativeAd;
        if (previousAd != null) {
            previousAd.a();
        }
        this.cropView.nativeAd = nativeAd;
        FrameLayout  frameLayout = this.cropView.findViewById(R.id.fl_adplaceholder1);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) this.cropView.getLayoutInflater().inflate(R.layout.ad_app_install, null);
        // nativeAd was just assigned, so this fails only for a null argument or a layout without
        // the placeholder; the inflated view is then dropped.
        if (this.cropView.nativeAd!=null && frameLayout!=null) {

            new NativeAdBinder(nativeAd, adView);
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        }

    }
}
