package markcode;

/**
 * Marking codes (DataMatrix of the goods marking system) as scanners hand them over: with an
 * optional symbology prefix ("]d2", "]C1") and group separators (GS, 0x1D) before the crypto
 * tail. The normal form is the code's identifying part: no prefix, cut at the first separator.
 */
public abstract class MarkingCodes {

    /** "" for null; otherwise the trimmed code without prefix and tail. */
    public static String normalize(String code) {
        if (code == null) return "";
        String normal = code.trim();
        if (normal.startsWith("]") && normal.length() >= 3) normal = normal.substring(3);
        int separator = normal.indexOf('\u001d');
        return separator >= 0 ? normal.substring(0, separator) : normal;
    }
}
