/*
 * Carries the ride record id that UseBikeReturnRequest sends back as its logId.
 */
package com.vallelor.mars.common.network.model;

public class UseBikeOrder {

    private String logId;//用车记录ID

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }
}
