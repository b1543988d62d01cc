/*
 * Names one counterparty by id and name. Its kind can be changed through setType, while id and
 * name have no setters, though subclasses and classes of the same package can reach all three
 * fields directly.
 */
package model;

import java.io.Serializable;

import types.ContragentKind;

/**
 * A counterparty of a cash document: a store, a client or nobody.
 */
public class Contragent implements Serializable {
    protected String id;
    protected String name;
    protected ContragentKind type;

    public Contragent(String id, String name, ContragentKind type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ContragentKind getType() {
        return type;
    }

    public void setType(ContragentKind type) {
        this.type = type;
    }
}
