/*
 * Stand-in for Testin Bugout's store of unsent reports (the crash service can't be reached here):
 * the reports ReportUtils.saveReport kept on the device.
 */
package com.testin.agent.report;

import android.content.Context;

import com.testin.agent.payload.JsonPayload;
import com.testin.agent.utils.ReportUtils;

import org.json.JSONArray;

public class ReportStore {

    private final Context context;

    public ReportStore(Context context) {
        this.context = context;
    }

    /**
     * The saved reports as one payload, or null when none is kept.
     */
    public JsonPayload getCachedPayload() {
        JSONArray reports = ReportUtils.savedReports(context);
        if (reports.length() == 0) {
            return null;
        }
        JsonPayload payload = new JsonPayload();
        payload.setType("exception");
        payload.setContent(reports);
        return payload;
    }

    /**
     * The saved reports were sent: they are dropped (-1 means all of them).
     */
    public void onUploadSuccess(int id) {
        ReportUtils.clearReports(context);
    }

    /**
     * The saved reports were not taken: they stay for the next send.
     */
    public void onUploadFailure(int id) {
    }
}
