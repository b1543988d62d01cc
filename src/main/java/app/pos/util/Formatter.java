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
        return formatAmount(value);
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

    /** A sum of money as text with two decimals, e.g. 150.00. */
    public static String formatAmount(double value) {
        return String.format(java.util.Locale.US, "%.2f", round(value));
    }

    /** A price for the user, e.g. 150,00. */
    public static String formatPrice(double value) {
        return String.format(new java.util.Locale("ru"), "%.2f", round(value));
    }

    /**
     * An ISO date ("2025-01-31") or date and time ("2025-01-31T10:00:00Z") in milliseconds (the date
     * alone at the start of its day, UTC); 0 when the text is neither.
     */
    public static long parseDate(String text) {
        try {
            return java.time.OffsetDateTime.parse(text).toInstant().toEpochMilli();
        } catch (java.time.format.DateTimeParseException e) {
            try {
                return java.time.LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text)
                        .atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli();
            } catch (java.time.format.DateTimeParseException e2) {
                return 0;
            }
        }
    }

    /** A date in milliseconds as dd.MM.yyyy (UTC). */
    public static String formatDate(long millis) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("dd.MM.yyyy", java.util.Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format.format(new java.util.Date(millis));
    }
}
