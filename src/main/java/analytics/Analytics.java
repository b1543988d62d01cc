package analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's analytics events: an event name with key and value pairs, reported through
 * AnalyticsReporter.
 */
public abstract class Analytics {
    private static final int TYPE_OPERATION = 0;

    public static void logEvent(String event, String... keyValuePairs) {
        LinkedHashMap<String, String> values = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValuePairs.length; i += 2) {
            values.put(keyValuePairs[i], keyValuePairs[i + 1]);
        }
        AnalyticsReporter.report(TYPE_OPERATION, event, values);
    }

    /** The same with the pairs in a map; source is not reported. */
    public static void logEvent(String event, Map<String, String> params, Object source) {
        AnalyticsReporter.report(TYPE_OPERATION, event, new LinkedHashMap<>(params));
    }
}
