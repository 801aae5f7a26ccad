// Stand-in for the ad SDK's rewarded video ad interface.
package b.f.b.a.a.b0;

public interface b_2 {
}
