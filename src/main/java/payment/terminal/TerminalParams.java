package payment.terminal;

import K6.t_2;
import K6.z_2;

import L6.Q_2;

import Y6.s_2;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * String key and value bag. with and filter return new instances instead of changing this one.
 */
public final class TerminalParams {
    public static final Companion Companion = new Companion(null);
    private final Map values;

    public static final class Companion {

        public Companion(Y6.j_2 marker) {
            this();
        }

        private Companion() {
        }

        public final TerminalParams of(t_2... pairs) {
            s_2.f(pairs, "pairs");
            return new TerminalParams(Q_2.p(pairs));
        }
    }

    public TerminalParams(Map values) {
        s_2.f(values, "values");
        this.values = values;
    }

    public static final TerminalParams of(t_2... pairs) {
        return Companion.of(pairs);
    }

    /**
     * A missing key reads as the empty string, so absence and an empty value look the same.
     */
    public final String get(String id) {
        s_2.f(id, "id");
        String it = (String) this.values.get(id);
        return it == null ? "" : it;
    }

    /**
     * True only when the stored value matches "true"; withBoolean writes exactly "true" or
     * "false".
     */
    public final boolean getBoolean(String id) {
        s_2.f(id, "id");
        return s_2.a(this.values.get(id), "true");
    }

    public final TerminalParams with(String id, String value) {
        s_2.f(id, "id");
        s_2.f(value, "value");
        Map values = this.values;
        return new TerminalParams(Q_2.i(values, z_2.a(id, value)));
    }

    public final TerminalParams withBoolean(String id, boolean value) {
        s_2.f(id, "id");
        return with(id, value ? "true" : "false");
    }

    public final TerminalParams filter(Collection ids) {
        s_2.f(ids, "ids");
        Map values = this.values;
        // LinkedHashMap keeps this map's iteration order. Ids with no entry are simply absent from
        // the result.
        LinkedHashMap filtered = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
            if (ids.contains((String) entry.getKey())) {
                filtered.put(entry.getKey(), entry.getValue());
            }
        }
        return new TerminalParams(filtered);
    }

    @Override
    public boolean equals(Object other) {
        // Equality and the hash both come from the map, so they stay consistent.
        return (other instanceof TerminalParams) && s_2.a(this.values, ((TerminalParams) other).values);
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
    public TerminalParams(Map map, int mask, Y6.j_2 marker) {
        this((mask & 1) != 0 ? Q_2.e() : map);
    }
}
