// Stand-in for the ad SDK's video options and their builder (a_2: a = start muted).
package b.f.b.a.a;

public class r {
    public static class a_2 {
        public boolean a;

        public r a() {
            return new r();
        }
    }
}
