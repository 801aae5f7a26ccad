// Stand-in for the ad SDK's request parameters: d holds test device ids (unused, no network).
package b.f.b.a.e.a;

import java.util.HashSet;

public class uj2 {
    public final HashSet<String> d = new HashSet<>();
}
