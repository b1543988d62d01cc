package model;

/**
 * An account read from the back end's account list.
 */
public class AccountParser extends Account {

    public AccountParser(String id, String name) {
        super(id, name);
    }
}
