/*
 * Process-wide holder for one AnalyticsClient: INSTANCE is created eagerly, and client stays null
 * until setClient is called, so getClient may return null.
 */
package analytics;

import reporting.AnalyticsClient;

public class AnalyticsClientHolder {

    static AnalyticsClientHolder INSTANCE = new AnalyticsClientHolder();
    AnalyticsClient client = null;

    public static AnalyticsClientHolder getInstance(){
        return INSTANCE;
    }

    public void setClient(AnalyticsClient client){
        this.client = client;
    }

    public AnalyticsClient getClient(){
        return client;
    }
}
