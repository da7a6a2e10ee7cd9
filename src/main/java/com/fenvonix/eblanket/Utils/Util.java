package com.fenvonix.eblanket.Utils;

import java.util.Locale;

public class Util {

    /**
     * Minutes as hours with at most one decimal: 90 gives "1.5", 120 gives "2".
     */
    public static String min2Hour(int min) {
        if (min % 60 == 0) {
            return String.valueOf(min / 60);
        }
        return String.format(Locale.US, "%.1f", min / 60f);
    }

    /**
     * A timing scene's name: its time, then its repeat text, for example "07:30 Mon Wed".
     */
    public static String wrapName(String hour, String min, String week) {
        return String.format(Locale.US, "%02d:%02d %s", Integer.valueOf(hour), Integer.valueOf(min), week);
    }
}
