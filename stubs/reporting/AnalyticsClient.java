// Stand-in for the analytics SDK's client (HMS analytics): keeps the events it is given in
// memory, as the SDK would queue them for upload, and writes each to the Android log.
package reporting;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AnalyticsClient {
    public static final class Event {
        public final int type;
        public final String name;
        public final LinkedHashMap<String, String> values;

        Event(int type, String name, LinkedHashMap<String, String> values) {
            this.type = type;
            this.name = name;
            this.values = values;
        }
    }

    public final List<Event> events = new CopyOnWriteArrayList<>();

    public void report(int type, String event, LinkedHashMap<String, String> values) {
        events.add(new Event(type, event, new LinkedHashMap<>(values)));
        Log.i("hmsSdk", event + " " + values);
    }

    public void clear(int type) {
        events.clear();
    }
}
