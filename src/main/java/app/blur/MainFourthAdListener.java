/*
 * Listener for MainActivity bound to the static interstitialAd2. b() builds a new request whose
 * builder list carries one fixed identifier string, and passes that request to interstitialAd2.b.
 * g() prints a log line and broadcasts AdLoadedNotification_share with adLoaded set to true for
 * any registered receiver.
 */
package app.blur;

import android.content.Intent;

import com.lanvirel.edgeblurapp.MainActivity;

public class MainFourthAdListener extends b.f.b.a.a.c_2 {
    public final MainActivity activity;

    public MainFourthAdListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void b() {
        b.f.b.a.a.e_2.a_2 requestBuilder = new b.f.b.a.a.e_2.a_2();
        requestBuilder.a.d.add("C79F1543B1E92763A4206375D293DFA8");
        b.f.b.a.a.e_2 adRequest = requestBuilder.b();
        // Static field, so whichever MainActivity instance is current shares the same interstitial
        // object.
        MainActivity.interstitialAd2.b(adRequest);
    }

    @Override
    public void c(int i) {
    }

    @Override
    public void g() {
        System.out.println("Ad loaded admob !!!!!!!!!!!!!!");
        activity.sendBroadcast(new Intent("AdLoadedNotification_share").putExtra("adLoaded", true));
    }

    @Override
    public void h() {

    }
}
