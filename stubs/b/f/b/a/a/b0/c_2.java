// Stand-in for the ad SDK's rewarded video ad listener: n0 loaded, E opened, o0 started, d0 failed, H left app, x0 completed, y0 rewarded, l0 closed.
package b.f.b.a.a.b0;

import b.f.b.a.e.a.vg;

public interface c_2 {
    void n0();

    void E();

    void o0();

    void d0(int errorCode);

    void H();

    void x0();

    void y0(vg reward);

    void l0();
}
