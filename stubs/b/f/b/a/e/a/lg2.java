// Stand-in for the ad SDK's wrapper of an ad listener.
package b.f.b.a.e.a;

import b.f.b.a.a.c_2;

public class lg2 {
    public final c_2 listener;

    public lg2(c_2 listener) {
        this.listener = listener;
    }
}
