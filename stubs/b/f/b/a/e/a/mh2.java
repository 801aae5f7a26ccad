// Stand-in for the ad SDK's client registry: mh2.j.b_4 is the ad manager creator.
package b.f.b.a.e.a;

public class mh2 {
    public static class j {
        public static final dh2 b_4 = new dh2();
    }
}
