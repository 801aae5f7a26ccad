// Stand-in for the ad SDK's native ad options and their builder (a_2: e = video options).
package b.f.b.a.a.t;

import b.f.b.a.a.r;

public class c_2 {
    public static class a_2 {
        public r e;

        public c_2 a() {
            return new c_2();
        }
    }
}
