package model;

import java.io.Serializable;

/**
 * A sales document of the back end, as far as the check e-mail needs it.
 */
public class Order implements Serializable {
    private final String id;
    private final String title;
    private final String number;
    private final long date;

    public Order(String id, String title, String number, long date) {
        this.id = id;
        this.title = title;
        this.number = number;
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getNumber() {
        return number;
    }

    /** Seconds since the epoch. */
    public long getDate() {
        return date;
    }
}
