/*
 * Stand-in for Testin Bugout's report helpers (the crash service can't be reached here). Reports
 * are kept on the device, in the preferences file "bugout", key "reports": a JSON array of
 * {type, code, errName, stackTrace, time}.
 */
package com.testin.agent.utils;

import android.content.Context;

import com.testin.agent.report.ReportInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportUtils {

    private static final String PREFS = "bugout";
    private static final String REPORTS = "reports";

    public static JSONObject buildSubmitContent(ReportInfo info) {
        return info.toJson();
    }

    public static JSONObject buildExceptionContent(ReportInfo info) {
        return info.toJson();
    }

    /**
     * Written at once (commit): a crashing process may end right after.
     */
    public static synchronized void saveReport(Context context, ReportInfo info) {
        JSONArray reports = savedReports(context);
        reports.put(info.toJson());
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(REPORTS, reports.toString()).commit();
    }

    public static synchronized JSONArray savedReports(Context context) {
        String saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(REPORTS, "[]");
        try {
            return new JSONArray(saved);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public static synchronized void clearReports(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(REPORTS).commit();
    }
}
