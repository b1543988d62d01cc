package app.garroro;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Only three outcomes; UNKNOWN is kept distinct from REJECTED.
 */
public enum PaymentOutcome {
    OK,
    REJECTED,
    UNKNOWN;

    private static final EnumEntries<PaymentOutcome> entries = EnumEntriesKt.enumEntries(values());
}
