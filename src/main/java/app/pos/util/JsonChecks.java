package app.pos.util;

import org.json.JSONObject;

/**
 * Checks on objects received from the back end.
 */
public abstract class JsonChecks {

    /** False for null and for an object without an "_id". */
    public static boolean isValid(JSONObject object) {
        return object != null && !object.optString("_id", "").isEmpty();
    }
}
