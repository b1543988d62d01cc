/*
 * Holds three fixed integer identifier constants under one class.
 */
package app.resource;

public abstract class ViewIds {
    public static final int ID_ONE = 2131362391;
    public static final int ID_THREE = 2131363648;
    public static final int ID_TWO = 2131363239;
}
