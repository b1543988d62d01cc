/*
 * Immutable set of string settings keyed by id. Reads never return null: a missing key reads as an
 * empty string or as false. with and withBoolean return new instances built on a new map and leave
 * the original unchanged, and filter narrows the set to chosen keys. Equality and hashing follow
 * the underlying map.
 */
package payment.terminal;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class TerminalParams {
    public static final Companion Companion = new Companion(null);
    private final Map values;

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * When pairs repeat a key, mapOf keeps the last value, so ("a","1") followed by ("a","2")
         * gives a=2.
         */
        public final TerminalParams of(Pair... pairs) {
            Intrinsics.checkNotNullParameter(pairs, "pairs");
            return new TerminalParams(MapsKt.mapOf(pairs));
        }
    }

    public TerminalParams(Map values) {
        Intrinsics.checkNotNullParameter(values, "values");
        this.values = values;
    }

    public static final TerminalParams of(Pair... pairs) {
        return Companion.of(pairs);
    }

    public final String get(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        // Values are cast to String, so a map built directly with non-string values throws
        // ClassCastException here.
        String value = (String) this.values.get(id);
        return value == null ? "" : value;
    }

    public final boolean getBoolean(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        // Only the exact string "true" counts; "TRUE", "1" or a missing key all give false.
        return Intrinsics.areEqual(this.values.get(id), "true");
    }

    public final TerminalParams with(String id, String value) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(value, "value");
        // plus replaces an existing key, so with("port","9000") on port=8080 gives port=9000 in
        // the new instance.
        return new TerminalParams(MapsKt.plus(this.values, TuplesKt.to(id, value)));
    }

    public final TerminalParams withBoolean(String id, boolean value) {
        Intrinsics.checkNotNullParameter(id, "id");
        return with(id, value ? "true" : "false");
    }

    public final TerminalParams filter(Collection ids) {
        Intrinsics.checkNotNullParameter(ids, "ids");
        // LinkedHashMap keeps the source map's iteration order, and ids that are not present are
        // skipped.
        LinkedHashMap filtered = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) this.values.entrySet()) {
            if (ids.contains(entry.getKey())) {
                filtered.put(entry.getKey(), entry.getValue());
            }
        }
        return new TerminalParams(filtered);
    }

    @Override
    public boolean equals(Object other) {
        return (other instanceof TerminalParams) && Intrinsics.areEqual(this.values, ((TerminalParams) other).values);
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        return this.values.toString();
    }

    // Default-argument constructor: bit 1 of the mask starts from an empty map.
    public TerminalParams(Map map, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? MapsKt.emptyMap() : map);
    }
}
