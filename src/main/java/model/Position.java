package model;

import org.json.JSONObject;

/**
 * A work shift of a user in a store; it is open until it has a closing time.
 */
public class Position {
    private final String id;
    private final String storeId;
    private final String userId;
    private final Long closedAt;

    private Position(String id, String storeId, String userId, Long closedAt) {
        this.id = id;
        this.storeId = storeId;
        this.userId = userId;
        this.closedAt = closedAt;
    }

    public static Position fromJson(JSONObject json) {
        return new Position(json.optString("_id"), json.optString("store"), json.optString("user"),
                json.isNull("closedAt") ? null : json.optLong("closedAt"));
    }

    public String getId() {
        return id;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getUserId() {
        return userId;
    }

    /** Seconds since the epoch, or null while the shift is open. */
    public Long getClosedAt() {
        return closedAt;
    }
}
