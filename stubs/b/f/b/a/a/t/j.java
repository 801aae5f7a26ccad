// Stand-in for the ad SDK's unified native ad: a plain placeholder with a headline and a call to action; a() destroys it.
package b.f.b.a.a.t;

public class j {
    public interface a_2 {
        void a(j nativeAd);
    }

    public final String headline;
    public final String callToAction;

    public j(String headline, String callToAction) {
        this.headline = headline;
        this.callToAction = callToAction;
    }

    public String getHeadline() {
        return headline;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void a() {
    }
}
