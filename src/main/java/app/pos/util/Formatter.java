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

    public static double round(double value, int decimals) {
        return new java.math.BigDecimal(Double.toString(value)).setScale(decimals, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    /** A price or amount as a whole number (rounded); def for a value that is not a number. */
    public static int toInt(double value, int def) {
        return Double.isNaN(value) || Double.isInfinite(value) ? def : (int) Math.round(value);
    }

    public static long parseLong(String text, long def) {
        if (text == null) return def;
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** An amount of money with two decimals and no grouping, e.g. "1234.50". */
    public static String formatMoney(double value) {
        return formatDecimal(value, 2);
    }

    /** The value rounded half up to the given decimals, without grouping or exponent. */
    public static String formatDecimal(double value, int decimals) {
        return new java.math.BigDecimal(Double.toString(value)).setScale(decimals, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** A quantity rounded to the given decimals; with trimZeros, "2.500" is written "2.5" and "3.000" "3". */
    public static String formatQuantity(double value, int decimals, boolean trimZeros) {
        java.math.BigDecimal quantity = new java.math.BigDecimal(Double.toString(value)).setScale(decimals, java.math.RoundingMode.HALF_UP);
        return (trimZeros && quantity.signum() != 0 ? quantity.stripTrailingZeros() : trimZeros ? java.math.BigDecimal.ZERO : quantity).toPlainString();
    }

    /** The quantity, then the unit when there is one: "2.5 кг". */
    public static CharSequence formatQuantityWithUnit(double value, int decimals, String unit) {
        String quantity = formatQuantity(value, decimals, true);
        return unit == null || unit.isEmpty() ? quantity : quantity + " " + unit;
    }

    /** A goods name as shown in lists: trimmed, "" for none. */
    public static CharSequence formatName(String name) {
        return name == null ? "" : name.trim();
    }
}
