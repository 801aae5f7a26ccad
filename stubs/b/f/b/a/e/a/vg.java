// Stand-in for the ad SDK's rewarded item: a type and an amount.
package b.f.b.a.e.a;

public class vg {
    public final String type;
    public final int amount;

    public vg(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
