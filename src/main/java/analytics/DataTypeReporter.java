/*
 * Thin wrappers that pass a type code to SdkLog.trackType; reportStart sends 3.
 */
package analytics;

import logging.SdkLog;

public abstract class DataTypeReporter {

    public static void reportStart(){
        reportType(3);
    }

    public static void reportType(int type){
        SdkLog.trackType(type);
    }
}
