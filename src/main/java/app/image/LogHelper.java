/*
 * Logging helpers in which verbose, info and debug discard their arguments, and only error reaches
 * android.util.Log, through println at ERROR level. println turns the arguments into a single
 * message string. makeTag builds tags with a "uamp_" prefix, short enough for Android's
 * 23-character tag limit.
 */
package app.image;

import android.util.Log;

public class LogHelper {

    private static final int PREFIX_LENGTH = "uamp_".length();

    public static void verbose(String tag, Object... args) {
    }

    public static void info(String tag, Object... args) {
    }

    public static void debug(String tag, Object... args) {
    }

    public static void error(String tag, Object... args) {
        println(tag, Log.ERROR, null, args);
    }

    public static void println(String tag, int level, Throwable throwable, Object... args) {

        String message;

        // A lone non-null argument is logged as its toString() with nothing added; any other case
        // joins the arguments with a trailing space after each one, and appends the throwable's
        // stack trace on a new line.
        if (throwable == null && args != null && args.length == 1 && args[0] != null) {
            message = args[0].toString();
        } else {
            StringBuilder sb = new StringBuilder();
            if (args != null) {
                for (Object arg : args) {
                    sb.append(arg).append(" ");
                }
            }

            if (throwable != null) {
                sb.append("\n").append(Log.getStackTraceString(throwable));
            }

            message = sb.toString();
        }

        Log.println(level, tag, message);
    }

    /**
     * Create a LogHelper tag for a given class (adhering to the uamp_ namespacing)
     */
    public static String tagFor(Class cls) {
        return makeTag(cls.getSimpleName());
    }

    public static String makeTag(String str) {
        // PREFIX_LENGTH is 5, so names longer than 18 characters are cut to 17; a 20-character
        // class name becomes a 22-character tag.
        if (str.length() > 23 - PREFIX_LENGTH) {
            return "uamp_" + str.substring(0, 22 - PREFIX_LENGTH);
        }

        return "uamp_" + str;
    }
}
