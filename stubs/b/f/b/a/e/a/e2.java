// Stand-in for the ad SDK's wrapper of native ad options.
package b.f.b.a.e.a;

import b.f.b.a.a.t.c_2;

public class e2 {
    public final c_2 options;

    public e2(c_2 options) {
        this.options = options;
    }
}
