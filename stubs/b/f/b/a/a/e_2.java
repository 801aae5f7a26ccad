// Stand-in for the ad SDK's ad request and its builder (a_2); the test device ids are kept but not used.
package b.f.b.a.a;

import b.f.b.a.e.a.uj2;

public class e_2 {
    public static class a_2 {
        public uj2 a = new uj2();

        public e_2 b() {
            return new e_2();
        }
    }
}
