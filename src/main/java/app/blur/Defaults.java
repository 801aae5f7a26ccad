package app.blur;

/**
 * Process-wide defaults; brushSize is 40 once the class is loaded.
 */
public class Defaults {

    public static boolean painting;

    public static int brushSize;

    static {
        brushSize = 40;
    }
}
