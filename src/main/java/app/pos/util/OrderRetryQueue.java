package app.pos.util;

import java.util.Arrays;
import java.util.List;

/**
 * The app's local data store.
 */
public abstract class OrderRetryQueue {

    /**
     * The VAT rates in force (percent), offered while no rates are saved.
     */
    public static List<Integer> getDefaultVatRates() {
        return Arrays.asList(20, 10, 0);
    }
}
