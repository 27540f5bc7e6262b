/*
 * Catches uncaught exceptions as a process-wide singleton, reports them to the crash endpoint,
 * then hands the crash on to the bugout handler or to the earlier default handler. reportSync and
 * reportAsync each start a sender thread that calls submitReport. reportSync then spins on the
 * shared volatile done flag, which submitReport sets when it finishes, so the crashing thread
 * blocks until the upload ends. submitReport sends the new report together with any cached payload
 * from ReportStore, and saves the report locally when it cannot be sent or the server rejects it.
 * reportException is a static, best-effort path for the SDK's own errors.
 */
package com.testin.agent.crash;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.testin.agent.BugoutUncaughtExceptionHandler;
import com.testin.agent.payload.JsonPayload;
import com.testin.agent.report.ReportInfo;
import com.testin.agent.report.ReportStore;
import com.testin.agent.utils.CommonUtils;
import com.testin.agent.utils.DeviceUtils;
import com.testin.agent.utils.NetworkUtils;
import com.testin.agent.utils.ReportUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * CrashHandler
 * 主要功能：捕获异常日志
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Checked after a crash report; when set, uncaughtException waits two seconds and calls it
     * instead of the earlier default handler.
     */
    public static BugoutUncaughtExceptionHandler bugoutHandler;
    private static CrashHandler instance;
    Context context;
    /**
     * Set once submitReport ends on any path; reportSync clears it before it sends, then polls it.
     */
    volatile boolean done = false;
    /**
     * Set once an uncaught exception has been reported; uncaughtException treats the next one as
     * a second crash.
     */
    volatile boolean crashReported = false;
    /**
     * When true, reportAsync drops the report; reportSync does not check it.
     */
    boolean sendDisabled = false;
    /**
     * Default handler in place when the singleton was built; uncaughtException falls back to it
     * when no bugout handler is set.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler(Context context) {
        this.context = context;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * Lazily creates the singleton; the context from the first call is kept and later arguments
     * are ignored.
     */
    public static CrashHandler getInstance(Context context) {
        if (CrashHandler.instance == null) {
            CrashHandler.instance = new CrashHandler(context);
        }
        return CrashHandler.instance;
    }

    /**
     * 上传Crash信息
     * @param report
     */
    private void submitReport(ReportInfo report) {
        JsonPayload submitPayload = new JsonPayload();
        ReportStore store = new ReportStore(context);
        // Payload left from an earlier failed upload. It goes in the same batch, and its store
        // entry is then marked as succeeded or failed according to the server's answer.
        JsonPayload exceptionPayload = store.getCachedPayload();
        // Sends only when a network is up and either Wi-Fi is in use or the wifi-only setting is
        // off; otherwise the report is saved for later.
        if (NetworkUtils.isNetworkAvailable(context) && (CommonUtils.isWifi() || !Config.agentConfig.isReportOnlyWifi())) {
            // Type 10 becomes a "submit" payload and type 11 an "exception" payload; any other
            // type leaves the payload's type and content unset.
            switch (Integer.valueOf(report.getType())) {
                case 10:
                    submitPayload.setType("submit");
                    submitPayload.setContent(ReportUtils.buildSubmitContent(report));
                    break;
                case 11:
                    submitPayload.setType("exception");
                    submitPayload.setContent(ReportUtils.buildExceptionContent(report));
                    break;
            }
            // Both payloads go as one JSON array, with the new report first and the cached one
            // second.
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(submitPayload.toJson());
            if (exceptionPayload != null) {
                jsonArray.put(exceptionPayload.toJson());
            }
            try {
                CommonUtils.updateTimestamp(null);
                int connectTimeout = DeviceUtils.getConnectTimeout(this.context);
                String response = HttpSender.post(NetworkUtils.buildUrl("/cpi/crash"), jsonArray.toString(), "submore", connectTimeout);
                if (TextUtils.isEmpty(response)) {
                    ReportUtils.saveReport(this.context, report);
                } else {
                    JSONObject jsonObject = new JSONObject(response);
                    // A value of 0 in field "en" means the batch was accepted. Any other value
                    // saves the report again and marks the cached payload as failed. A response
                    // without "en", or one that is not JSON, throws and lands in the catch block.
                    switch (jsonObject.getInt("en")) {
                        case 0:
                            if (exceptionPayload != null) {
                                store.onUploadSuccess(-1);
                            }
                            break;
                        default:
                            ReportUtils.saveReport(this.context, report);
                            if (exceptionPayload != null) {
                                store.onUploadFailure(-1);
                            }
                            break;
                    }
                }
            } catch (Exception e) {
                ReportUtils.saveReport(this.context, report);
                reportException(e);
            } finally {
                // Runs after success and after any caught exception, so a waiting reportSync can
                // stop polling.
                done = true;
            }
        } else {
            ReportUtils.saveReport(context, report);
            done = true;
        }
    }

    /**
     * 错误上报
     * @param exception
     */
    public static void reportException(Exception exception) {
        // Any exception raised while reporting is swallowed, so an SDK error report never
        // propagates a new exception.
        try {
            if (CommonUtils.isWifi() || !Config.agentConfig.isReportOnlyWifi()) {
                JSONObject jsonObject = new JSONObject();
                // Only the stack trace is sent, under key "et", with tag "sdkcatch" and a fixed
                // 30000 timeout. Config.appContext is used because the method is static.
                jsonObject.put("et", CommonUtils.getStackTraceString(exception));

                String content = jsonObject.toString();

                if (NetworkUtils.isNetworkAvailable(Config.appContext)) {
                    HttpSender.post(NetworkUtils.buildUrl("/cpi/crash"), content, "sdkcatch", 30000);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 同步上报，等待发送结束
     * @param code
     * @param errName
     * @param stackTrace
     */
    public void reportSync(int code, String errName, String stackTrace) {
        if (this.context == null) {
            reportException(new Exception("mContext is null"));
        } else {
            CommonUtils.updateTimestamp(null);
            // Cleared before the thread starts so that a done flag left over from an earlier
            // report does not end this wait early.
            done = false;
            new SyncSender(code,
                    errName,
                    stackTrace).start();
            // Polls every millisecond with no time limit; the method returns only once
            // submitReport has set done.
            while (true) {
                if (done)
                    return;
                try {
                    Thread.sleep(1);
                } catch (Exception e) {
                    reportException(e);
                }
            }
        }
    }

    /**
     * Fire-and-forget: returns at once, does nothing when there is no context or sending is
     * disabled, and never touches done.
     */
    public void reportAsync(int code, String errName, String stackTrace) {
        if ((this.context == null) || (this.sendDisabled)) {
        } else {
            CommonUtils.updateTimestamp(null);
            new AsyncSender(code,
                    errName,
                    stackTrace).start();
        }
    }

    /**
     * 未捕获异常处理
     * @param thread
     * @param throwable
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // A finished earlier crash report means a second crash, so the process is killed without
        // reporting again.
        if (this.crashReported == true) {
            Process.killProcess(Process.myPid());
        } else {
            // Sends code 0 with the full stack trace as errName and an empty stackTrace. The flag
            // is set only after the blocking send returns.
            reportSync(0,
                    CommonUtils.getStackTraceString(throwable),
                    "");
            this.crashReported = true;
        }
        if (bugoutHandler != null) {
            try {
                // Waits two seconds before handing off to the bugout handler; the default handler
                // is then not called.
                Thread.sleep(2000);
            } catch (Exception e) {
                reportException(e);
            }
            bugoutHandler.bugoutUncaughtException();
        } else {
            if (this.defaultHandler != null) {
                this.defaultHandler.uncaughtException(thread, throwable);
            }
        }
    }

    /**
     * 异步发送
     */
    private class AsyncSender extends Thread {
        int code;
        String errName;
        String stackTrace;

        AsyncSender(int code, String errName, String stackTrace) {
            this.code = code;
            this.errName = errName;
            this.stackTrace = stackTrace;
        }

        @Override
        public void run() {
            // Builds the report on this thread from the outer context, so the network call runs
            // off the caller's thread.
            CrashHandler.this.submitReport(new ReportInfo(context, this.code, this.errName, this.stackTrace));
        }
    }

    /**
     * 同步发送
     */
    private class SyncSender extends Thread {
        int code;
        String errName;
        String stackTrace;

        SyncSender(int code, String errName, String stackTrace) {
            this.code = code;
            this.errName = errName;
            this.stackTrace = stackTrace;
        }

        @Override
        public void run() {
            // Works the same way as AsyncSender; the only difference is that reportSync waits on
            // done for this thread.
            CrashHandler.this.submitReport(new ReportInfo(context, this.code, this.errName, this.stackTrace));
        }
    }
}
