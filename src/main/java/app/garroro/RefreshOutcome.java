package app.garroro;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The outcome of a token refresh: only three; UNKNOWN is kept distinct from REJECTED.
 */
public enum RefreshOutcome {
    OK,
    REJECTED,
    UNKNOWN;

    private static final EnumEntries<RefreshOutcome> entries = EnumEntriesKt.enumEntries(values());
}
