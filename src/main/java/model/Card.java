package model;

import java.io.Serializable;

import types.OrderSource;
import types.OrderTypeValue;

/**
 * A cash document: money put in, taken out or moved between a counterparty and a store, made at
 * this register during a shift.
 */
public class Card implements Serializable {
    private final String uuid;
    private final OrderTypeValue type;
    private final Contragent contragent;
    private final Contragent store;
    private final OrderSource source;
    private final String base;
    private final long date;
    private final boolean status;
    private final String comment;
    private final Double sum;
    private final String register;
    private final String shift;

    public Card(String uuid, OrderTypeValue type, Contragent contragent, Contragent store, OrderSource source, String base,
                long date, boolean status, String comment, Double sum, String register, String shift) {
        this.uuid = uuid;
        this.type = type;
        this.contragent = contragent;
        this.store = store;
        this.source = source;
        this.base = base;
        this.date = date;
        this.status = status;
        this.comment = comment;
        this.sum = sum;
        this.register = register;
        this.shift = shift;
    }

    public String getUuid() {
        return uuid;
    }

    public OrderTypeValue getType() {
        return type;
    }

    public Contragent getContragent() {
        return contragent;
    }

    public Contragent getStore() {
        return store;
    }

    public OrderSource getSource() {
        return source;
    }

    public String getBase() {
        return base;
    }

    /** Seconds since the epoch. */
    public long getDate() {
        return date;
    }

    public boolean getStatus() {
        return status;
    }

    public String getComment() {
        return comment;
    }

    public Double getSum() {
        return sum;
    }

    public String getRegister() {
        return register;
    }

    public String getShift() {
        return shift;
    }
}
