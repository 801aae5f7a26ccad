// Stand-in for the ad SDK's ad listener: b() closed, c(int) failed to load, f() left the app, g() loaded, h() opened.
package b.f.b.a.a;

public abstract class c_2 {
    public void b() {
    }

    public void c(int errorCode) {
    }

    public void f() {
    }

    public void g() {
    }

    public void h() {
    }
}
