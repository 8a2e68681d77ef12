/*
 * Converts between colon-separated clock strings and counts of seconds.
 */
package com.garrorel.utils;

public class TimerUtils {

    public static final int strToTime(String timeStr) {
        if (timeStr.trim().length() == 0) return 0;
        int h = 0, m = 0, s = 0;
        try {
            String[] parts = timeStr.trim().split(":");
            // One part means minutes, two mean m:s, three or more mean h:m:s, and extra parts are
            // ignored. For example, "1:02:03" gives 3723.
            if (parts.length == 1) {
                m = Integer.valueOf(parts[0]);
            } else if (parts.length == 2) {
                m = Integer.valueOf(parts[0]);
                s = Integer.valueOf(parts[1]);
            } else {
                h = Integer.valueOf(parts[0]);
                m = Integer.valueOf(parts[1]);
                s = Integer.valueOf(parts[2]);
            }
        } catch (Exception e) {
            // Fields parsed before the failure keep their values, so "1:x" gives 60.
            e.printStackTrace();
        }
        return h * 3600 + m * 60 + s;
    }

    public static final String timeToStr(int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds - hours * 3600) / 60;
        int sec = seconds % 60;
        String val;
        if (hours != 0) {
            // 3723 gives "1:02:03"; without hours, 65 gives " 1:05", padded with a space.
            val = hours + numToStr(minutes);
        } else {
            val = minutes < 10 ? " " + minutes : String.valueOf(minutes);
        }
        return val + numToStr(sec);
    }

    private static final String numToStr(int num) {
        return num < 10 ? ":0" + num : ":" + num;
    }
}
