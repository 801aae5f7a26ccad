// Stand-in for the ad SDK's ad manager creator: a plain token.
package b.f.b.a.e.a;

public class dh2 {
}
