/*
 * Immutable answer of a fiscal channel: a success flag, a numeric code and two strings, all set
 * once in the constructor and only read afterwards.
 */
package model;

import java.io.Serializable;

/**
 * What a fiscal channel answered: success, its code, text and details.
 */
public class FiscalResult implements Serializable {
    private final boolean success;
    private final int code;
    private final String text;
    private final String details;

    public FiscalResult(boolean success, int code, String text, String details) {
        this.success = success;
        this.code = code;
        this.text = text;
        this.details = details;
    }

    /**
     * Copies the four fields through the main constructor, so the copy shares the same String
     * references as the original.
     */
    public FiscalResult(FiscalResult other) {
        this(other.success, other.code, other.text, other.details);
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public String getDetails() {
        return details;
    }
}
