// Stand-in for the ad SDK's mediation adapter creator: a plain token.
package b.f.b.a.e.a;

public class ta {
}
