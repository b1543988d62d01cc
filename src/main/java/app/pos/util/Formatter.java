package app.pos.util;

/**
 * Number parsing for user input: a comma is taken as the decimal point, and text that is not a
 * number (or null) gives the caller's default.
 */
public abstract class Formatter {

    /**
     * Rounds to two decimal places, half up.
     */
    public static double round(double value) {
        return new java.math.BigDecimal(Double.toString(value)).setScale(2, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Rounds a sum of money to whole kopecks (tiyn).
     */
    public static double roundMoney(double value) {
        return round(value);
    }

    public static double parseDouble(String text, double def) {
        if (text == null) return def;
        try {
            return Double.parseDouble(text.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static int parseInt(String text, int def) {
        if (text == null) return def;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
