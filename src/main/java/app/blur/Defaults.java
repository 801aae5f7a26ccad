package app.blur;

import java.util.ArrayList;

/**
 * Process-wide defaults; defaultLimit is 40 once the class is loaded.
 */
public class Defaults {

    public static boolean enabled;

    public static int defaultLimit;

    static {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        defaultLimit = 40;
    }
}
