package model;

/**
 * A numbered ticket of the queue.
 */
public class Ticket {
    private final long id;

    public Ticket(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
