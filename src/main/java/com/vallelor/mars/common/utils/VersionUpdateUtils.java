/*
 * Checks a server for a newer app version and, with the user's consent, downloads the package and
 * hands it to the system installer. initVersionSearch builds a progress dialog and, 5000 ms later,
 * sends the current version name to the server. A success reply stores the update flag and
 * download URL in static Constant fields, and flag "1" raises an RxBus event and a confirmation
 * dialog. Confirming runs MyAsyncTask, which streams the URL into FileUtils.loadApkFile() while
 * showing progress, then installs only if the user did not cancel and the file's package name and
 * signatures match the installed app. initDownLoad skips the query and uses the URL already in
 * Constant.UPDATE_ADDRESS.
 */
package com.vallelor.mars.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.dashen.utils.LogUtils;
import com.vallelor.mars.base.MessageEvent;
import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.constant.Constant;
import com.vallelor.mars.common.network.HttpUtils;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.helper.RetrofitHelper;
import com.vallelor.mars.common.network.model.VersionSearchBean;
import com.vallelor.mars.common.network.request.VersionSearchRequest;
import com.vallelor.mars.common.network.service.VersionService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 版本更新的处理工具类
 */
public class VersionUpdateUtils {

    /**
     * Shared by both init methods and MyAsyncTask. Either initVariable or initDownLoad must build
     * it before the update button in doNewVersionUpdate is pressed, because the click handler
     * writes to it directly.
     */
    private ProgressDialog m_progressDlg;

    /**
     * Download-running flag. onPreExecute sets it, the progress dialog's cancel button clears
     * it, and both the copy loop and onPostExecute read it.
     */
    private volatile boolean isDownloading = false;

    private MyAsyncTask asyncTask;

    /**
     * Returns a new object on every call rather than a shared one, so each caller gets its own
     * dialog and download flag.
     */
    public static VersionUpdateUtils getInstance() {

        return new VersionUpdateUtils();
    }

    public void initVersionSearch(Activity activity) {
        initVariable(activity);
        // 进行版本号获取
    }

    private void initVariable(Activity activity) {
        m_progressDlg = new ProgressDialog(activity);
        m_progressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        m_progressDlg.setIndeterminate(false);
        m_progressDlg.setCanceledOnTouchOutside(false);
        m_progressDlg.setCancelable(false);
        m_progressDlg.setButton("取消", new SureButtonListener());
        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the UI thread. The query fires 5000 ms later and holds the activity until
        // then.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                postCheckNewestVersionCommand2Server(activity,
                        new VersionSearchRequest(getVerName(activity)));
            }
        }, 5000);
    }

    /**
     * Builds the same progress dialog as initVariable and goes straight to the confirmation
     * dialog, for callers that already know the new version. The download URL still comes from
     * Constant.UPDATE_ADDRESS.
     */
    public void initDownLoad(Activity activity, String newVersionName) {
        m_progressDlg = new ProgressDialog(activity);
        m_progressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        m_progressDlg.setIndeterminate(false);
        m_progressDlg.setCanceledOnTouchOutside(false);
        m_progressDlg.setCancelable(false);
        m_progressDlg.setButton("取消", new SureButtonListener());
        doNewVersionUpdate(activity, newVersionName);// 更新
    }

    /**
     * 访问服务器,请求最新的版本信息
     */
    private void postCheckNewestVersionCommand2Server(final Activity activity, VersionSearchRequest versionSearchRequest) {


        HttpUtils.getRequest(ServerApi.Api.VERSION_UPDATE, versionSearchRequest, new HttpUtils.OnResultListener<VersionSearchBean>() {
            @Override
            public void onSuccess(VersionSearchBean versionSearchBean) {
                // These static fields outlive this object. UPDATE_ADDRESS is read when the update
                // button is pressed, and update() resets VERSION_FLAG to "0" after launching the
                // installer.
                Constant.VERSION_FLAG = versionSearchBean.getIsUpdate();
                Constant.UPDATE_ADDRESS = versionSearchBean.getDownloadUrl();
                // 判断是有更新
                if ("1".equals(Constant.VERSION_FLAG)) {
                    RxBus.getInstance().post(new MessageEvent(Constant.UPDATE_VERSION, null));
                    doNewVersionUpdate(activity, versionSearchBean.getVersionCode());// 更新
                }

            }

            // Network failures are dropped silently: no dialog is shown and the Constant fields
            // keep their previous values.
            @Override
            public void onError(Throwable error, String msg) {
            }

            @Override
            public void onMeassage(int errorCode, String msg) {
                LogUtils.d("====errorCode==" + errorCode + "==msg===========" + msg);
            }

            @Override
            public void onLogOut(int errorCode, String msg) {
                ReLoginUtils.reLogin(activity);
            }

            // Only the URL is used to build the call; the request body argument is not passed on.
            @Override
            public Observable<ResultBean<VersionSearchBean>> getObservable(String url, RequestBody body) {
                return RetrofitHelper.getService(VersionService.class)
                        .getData(url);
            }
        });
    }

    public void doNewVersionUpdate(final Activity activity, String version_name) {
        String verName = getVerName(activity.getApplicationContext());
        String message;
        // With version_name "2.1" and installed "2.0", the message lists both versions. With an
        // empty or null name it shows the installed version and a generic new-version prompt
        // instead.
        if (!TextUtils.isEmpty(version_name))
            message = "当前版本：" + verName + "\n最新版本：" + version_name;
        else
            message = "当前版本：" + verName + "\n发现新版本 ,是否更新？";
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("版本更新")
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton("更新",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                m_progressDlg.setTitle("正在下载");
                                m_progressDlg.setMessage("请稍候...");
                                asyncTask = new MyAsyncTask(activity, Constant.UPDATE_ADDRESS);
                                asyncTask.execute();
                            }
                        })
                .setPositiveButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                dialog.dismiss();
                            }
                        }).create();// 创建
        // 显示对话框
        dialog.show();
    }

    /**
     * Clearing the flag makes the copy loop stop at its next chunk and makes onPostExecute skip
     * installation; cancel() then closes the progress dialog.
     */
    private class SureButtonListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            isDownloading = false;
            dialog.cancel();
        }
    }

    private class MyAsyncTask extends AsyncTask<String, Integer, byte[]> {
        private String path;
        private Activity activity;

        public MyAsyncTask(Activity activity, String updateAddress) {
            this.path = updateAddress;
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            isDownloading = true;
            m_progressDlg.show();
        }

        @Override
        protected byte[] doInBackground(String... params) {
            // One 1024-byte buffer is reused for every read. It is also the task's result, which
            // onPostExecute does not use.
            byte[] buf = new byte[1024];
            try {
                URL url = new URL(path);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();//连接网络
                // The dialog's maximum is the reported content length. When the server sends no
                // length, getContentLength returns -1, no progress is published and the bar stays
                // at zero.
                int size = conn.getContentLength();//获取下载文件的大小
                //下载大文件的时候适合用getInputStream()获取连接网络之后的输入流
                InputStream is = conn.getInputStream();
                m_progressDlg.setMax(size);
                int ch;
                int process = 0;
                FileOutputStream fileOutputStream = new FileOutputStream(FileUtils.loadApkFile());
                // Each read copies up to 1024 bytes. A 2500-byte file arrives as 1024, 1024 and
                // 452 bytes, publishing progress 1024, 2048 and 2500 against a maximum of 2500.
                while ((ch = is.read(buf)) != -1) {
                    if (isDownloading) {
                        fileOutputStream.write(buf, 0, ch);
                        process += ch;
                        if (size > 0) {
                            publishProgress(process);
                        }
                    } else {
                        break;
                    }
                }
                fileOutputStream.flush();
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                is.close();
                conn.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return buf;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            m_progressDlg.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(byte[] buf) {
            // Installs only if the user did not cancel; after a cancel the progress dialog has
            // already been closed by its button.
            if (isDownloading) {
                m_progressDlg.cancel();
                if (hasInstalledSignature(activity, FileUtils.loadApkFile())) {
                    update(activity);
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * True only when the downloaded archive parses, has at least one signature, declares this
     * app's own package name, and has a signature array equal element by element to the installed
     * app's. Every other case gives false, including the installed package not being found.
     */
    private static boolean hasInstalledSignature(Context context, File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return context.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("msg", e.getMessage());
            return false;
        }
    }

    /**
     * Opens the downloaded file with the package-archive MIME type so the system installer handles
     * it. VERSION_FLAG is reset to "0" once the installer has been started.
     */
    void update(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(FileUtils.loadApkFile()),
                "application/vnd.android.package-archive");
        activity.startActivity(intent);
        Constant.VERSION_FLAG = "0";
    }

    // 获取版本号
    public static String getVerName(Context context) {
        // Stays empty if the package named by Constant.FILE_NAME is not found, so callers get ""
        // rather than an exception.
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(Constant.FILE_NAME, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("msg", e.getMessage());
        }
        return verName;
    }
}
