/*
 * Stand-in for Testin Bugout's report (the crash service can't be reached here). A report that
 * carries an error is an exception report (type 11), else a plain submit (type 10).
 */
package com.testin.agent.report;

import android.content.Context;
import android.text.TextUtils;

import com.testin.agent.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportInfo {

    private final int code;
    private final String errName;
    private final String stackTrace;
    private final long time;

    public ReportInfo(Context context, int code, String errName, String stackTrace) {
        this.code = code;
        this.errName = errName;
        this.stackTrace = stackTrace;
        this.time = CommonUtils.getTimestamp();
    }

    public String getType() {
        return TextUtils.isEmpty(errName) && TextUtils.isEmpty(stackTrace) ? "10" : "11";
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", getType()).put("code", code).put("errName", errName)
                    .put("stackTrace", stackTrace).put("time", time);
        } catch (JSONException e) {
            // Only a null key throws.
        }
        return json;
    }
}
