// Stand-in for the hint overlay library's gravity (library not served): auto = the text goes below the target in the upper half of the screen, above it in the lower half.
package f.a.a.a.g;

public enum b_2 {
    auto
}
