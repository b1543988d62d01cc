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
