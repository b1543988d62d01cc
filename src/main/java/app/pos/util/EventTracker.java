package app.pos.util;

import analytics.Analytics;

/**
 * Business events (a document saved, an external payment app launched) with key and value pairs
 * of any type, reported as analytics events with the values written as text.
 */
public abstract class EventTracker {

    public static void track(String event, Object... keyValuePairs) {
        String[] values = new String[keyValuePairs.length];
        for (int i = 0; i < keyValuePairs.length; i++) values[i] = String.valueOf(keyValuePairs[i]);
        Analytics.logEvent(event, values);
    }
}
