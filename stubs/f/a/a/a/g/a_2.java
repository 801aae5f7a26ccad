// Stand-in for the hint overlay library's dismiss type (library not served): outside = a touch outside the target dismisses the hint.
package f.a.a.a.g;

public enum a_2 {
    outside
}
