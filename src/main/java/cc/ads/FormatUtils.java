package cc.ads;

import java.util.Locale;

/**
 * Log message formatting; the pattern is used as it is when there are no arguments.
 */
public class FormatUtils {

    public static String formatString(String pattern, Object... args) {
        // Locale.ENGLISH keeps digits and decimal points the same on every device. With no args, a
        // '%' in the pattern is not read as a format specifier.
        return args == null || args.length == 0 ? pattern : String.format(Locale.ENGLISH, pattern, args);
    }
}
