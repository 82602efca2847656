/*
 * Holds one report request: its URL, optional panel and user ids, a creation time and a times
 * counter. It converts itself to ContentValues for storage, or to a readable string for logging.
 */
package com.mz.tracking;

import android.content.ContentValues;

/**
 *  Usage record container.
 */
public final class UsageRecord
{
    String url;
    String panelId;
    String userId;
    long timestamp;
    int times;

    /**
     * Every field keeps its Java default: the strings are null and the timestamp and counter are
     * zero.
     */
    public UsageRecord()
    {
    }

    public UsageRecord(String url)
    {
        this.url = url;
        this.panelId = null;
        this.userId = null;
        // The timestamp is stored in seconds, not milliseconds, which matches the stay-time
        // arithmetic in UrlBuilder.
        this.timestamp = System.currentTimeMillis() / 1000L;
        this.times = 0;
    }

    /**
     * Converts usage record to ContentValues.
     */
    public final ContentValues toContentValues()
    {
        ContentValues cv = new ContentValues();
        // The column keys repeat the field names, and null ids are stored as null values.
        cv.put("timestamp", timestamp);
        cv.put("url", url);
        cv.put("times", times);
        cv.put("panelId", panelId);
        cv.put("userId", userId);
        return cv;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("url: ").append(url).append(", ");
        sb.append("timestamp: ").append(timestamp).append(", ");
        sb.append("times: ").append(times).append(", ");
        sb.append("panelId: ").append(panelId == null ? "null" : panelId).append(", ");
        sb.append("userId: ").append(userId == null ? "null" : userId);
        return sb.toString();
    }
}
