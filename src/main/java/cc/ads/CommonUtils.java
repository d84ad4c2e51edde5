package cc.ads;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Display helpers.
 */
public class CommonUtils {

    /**
     * Formats a number for display with thousands separators; text that is not a number comes
     * back unchanged.
     */
    public static String formatString(String number) {
        try {
            // "1234567.891" gives "1,234,567.89". It keeps at most two decimals, rounds half-even
            // and uses the default locale's separators.
            return new DecimalFormat("#,##0.##").format(new BigDecimal(number));
        } catch (Exception e) {
            return number;
        }
    }
}
