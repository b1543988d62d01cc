// Stand-in for the analytics SDK's own log (HMS analytics): writes to the Android log and keeps
// the data types it is asked to track.
package logging;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SdkLog {
    public static final List<Integer> trackedTypes = new CopyOnWriteArrayList<>();

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void trackType(int type) {
        trackedTypes.add(type);
        Log.i("hmsSdk", "track type " + type);
    }
}
