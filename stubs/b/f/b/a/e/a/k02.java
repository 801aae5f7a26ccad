// Stand-in for an ad SDK value class: a plain object.
package b.f.b.a.e.a;

public class k02 {
}
