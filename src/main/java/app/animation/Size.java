/*
 * Fixed width and height. The no-argument constructor gives a 1x1 size, and toString prints, for
 * example, 2.0x3.0.
 */
package app.animation;

public class Size {
    public final float width;
    public final float height;

    public Size() {
        this(1, 1);
    }

    public Size(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
