/*
 * Holds the attribute ids for FadingEdgeLayout and each attribute's index within that array. The
 * index constants must follow the array's order; FadingEdgeLayout_fel_size_left, for instance, is
 * 2, the third entry.
 */
package app.resources;

public final class StyleableAttrs {
    public static final int[] FadingEdgeLayout = {2130903302, 2130903303, 2130903304, 2130903305, 2130903306};
    public static final int FadingEdgeLayout_fel_edge = 0;
    public static final int FadingEdgeLayout_fel_size_bottom = 1;
    public static final int FadingEdgeLayout_fel_size_left = 2;
    public static final int FadingEdgeLayout_fel_size_right = 3;
    public static final int FadingEdgeLayout_fel_size_top = 4;
}
