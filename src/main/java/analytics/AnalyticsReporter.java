/*
 * Forwards analytics events and clear requests to the client from AnalyticsClientHolder, but only
 * when a client is set and Consent allows it; otherwise the calls do nothing.
 */
package analytics;

import consent.Consent;

import logging.SdkLog;

import reporting.AnalyticsClient;

import java.util.LinkedHashMap;

public abstract class AnalyticsReporter {
    private static AnalyticsClient client;

    /**
     * Caches the holder's client on the first non-null read; once cached, later setClient calls on
     * the holder are not seen here.
     */
    private static synchronized AnalyticsClient getClient(){
        if (client == null){
            client = AnalyticsClientHolder.getInstance().getClient();
        }
        return client;
    }

    public static void report(int type, String event, LinkedHashMap<String, String> values){
        if (getClient() != null && Consent.getInstance().isAllowed()) {
            // Only types 0 and 1 are forwarded; any other, e.g. 2, is logged as an error and
            // dropped.
            if (type == 1 || type == 0) {
                client.report(type, event, values);
            } else {
                SdkLog.error("hmsSdk", "Data type no longer collects range." + "type: " + type);
            }
        }
    }

    public static void clearData(){
        if (getClient() != null && Consent.getInstance().isAllowed()) {
            client.clear(-1);
        }
    }
}
