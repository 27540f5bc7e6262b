/*
 * Sends signed requests and delivers each result to an OnResultListener on the Android main
 * thread. getRequest and postRequest turn the request object into JSON and sign it. They then
 * build a query URL and ask the listener for the Observable through getObservable. requestNet
 * wraps the listener in a Subscriber. setSubscriber runs the work on a new thread and sends the
 * callbacks to the main thread. On failure, ExceptionEngine reduces any Throwable to an
 * ApiException, and its error code picks the text the user sees.
 */
package com.vallelor.mars.common.network;

import com.dashen.utils.GsonUtils;
import com.dashen.utils.LogUtils;
import com.vallelor.mars.MarsApp;
import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.exception.ApiException;
import com.vallelor.mars.common.network.exception.ErrorType;
import com.vallelor.mars.common.network.exception.ExceptionEngine;
import com.vallelor.mars.common.utils.SignUtil;
import com.vallelor.mars.common.utils.ToastUtils;

import java.io.File;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HttpUtils {

    public static <T> void requestNet(Observable observable, final OnResultListener resultListener) {

        // The Subscriber is the only link between the stream and the listener, and it forwards
        // each event to the listener's callbacks.
        Subscriber subscriber = new Subscriber<ResultBean<T>>() {
            @Override
            public void onCompleted() {
                LogUtils.e("-----onCompleted-----读取完成");
            }

            @Override
            public void onError(Throwable e) {
                String message;
                // Every failure, whatever its type, passes through ExceptionEngine first, so the
                // switch below only has to look at errorCode.
                ApiException apiException = ExceptionEngine.handleException(e);
                LogUtils.e("---------exception--------errocode:" + apiException.errorCode + ",message:" + apiException.message);
                // The generic codes get fixed texts. For example, NETWORD_ERROR is UNKNOWN + 2 =
                // 1002 and gets the poor-network text, while PARSE_ERROR (1001) gets the
                // data-loading text. LOGIN_STATUS_ERROR (77) and any other code pass the server's
                // own message through.
                switch (apiException.errorCode) {
                    case ErrorType.PARSE_ERROR:
                        message = "数据加载错误，请稍后再试";   //均视为解析错误
                        break;
                    case ErrorType.NETWORD_ERROR:
                        message = "网络不给力，请稍后再试";  //均视为网络错误
                        break;
                    case ErrorType.HTTP_ERROR:
                        message = "网络不给力，请稍后再试"; //均视为http错误
                        break;
                    case ErrorType.UNKNOWN:
                        message = "数据加载错误，请稍后再试"; //未知错误
                        break;
                    case ErrorType.LOGIN_STATUS_ERROR:
                        //强制退出
                        message = apiException.message;
                        // onLogOut is called before onError, so the listener learns of the forced
                        // logout before it gets the error.
                        resultListener.onLogOut(apiException.errorCode, apiException.message);
                        break;
                    default:
                        message = apiException.message;
                        break;
                }
                // On every failure the listener gets two calls: onError with the mapped text, then
                // onMeassage with the raw code and message.
                resultListener.onError(apiException, message);

                resultListener.onMeassage(apiException.errorCode, apiException.message);
            }

            @Override
            public void onNext(ResultBean<T> response) {
                // Each emitted item gives onSuccess the data and then onMeassage the server's
                // errcode and message. onNext skips both when no listener is given.
                if (resultListener != null) {
                    resultListener.onSuccess(response.data);
                    resultListener.onMeassage(response.errcode, response.message);

                }
            }
        };

        setSubscriber(observable, subscriber);
    }


    public static <T> void setSubscriber(Observable<ResultBean<T>> observable, Subscriber<ResultBean<T>> subscriber) {
        // The work runs on a fresh thread, and observeOn moves every callback onto the main thread
        // so listeners can touch views.
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Builds HOST + path + "?partner=...&sign=...&data=...". The sign is computed over the raw
     * JSON, and only the copy placed in the URL is URL-encoded as UTF-8. The body is null because
     * everything travels in the query.
     */
    public static void getRequest(ServerApi.Api api, Object requst, OnResultListener callback) {
        try {
            String data = GsonUtils.toJson(requst);
            String sign = SignUtil.dataDealWith(data);
            String url = ServerApi.HOST + api + "?partner=1000001" + "&sign=" + sign + "&" + "data=" + URLEncoder.encode(data, "utf-8");
            LogUtils.d("--url--:" + url +"         =======data======:"+data);
            requestNet(callback.getObservable(url, null), callback);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(MarsApp.getContext(), "请求出错，请稍后重试");
            LogUtils.e("-----------------请求出错-----------------");
        }
    }

    /**
     * Uses the same signed query URL as getRequest and adds a multipart form body.
     */
    public static void postRequest(ServerApi.Api api, Object requst,String imageKey,File file,OnResultListener callback) {
        try {
            String data = GsonUtils.toJson(requst);
            String sign = SignUtil.dataDealWith(data);
            String url = ServerApi.HOST + api + "?partner=1000001"  + "&sign=" +sign+"&"+ "data=" + URLEncoder.encode(data, "utf-8");
            LogUtils.d("--url--:" + url + "         =======data======:"+data);
            RequestBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart(
                            imageKey,
                            file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                    .build();
            requestNet(callback.getObservable(url, body), callback);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(MarsApp.getContext(), "请求出错，请稍后重试");
            LogUtils.e("-----------------请求出错-----------------");
        }
    }

    /**
     * The caller supplies the transport through getObservable, which gets the full URL and a body
     * that is null for GET requests.
     */
    public interface OnResultListener<T> {
        void onSuccess(T data);

        void onLogOut(int statusCode, String message);

        void onError(Throwable e, String message);

        void onMeassage(int statusCode, String message);

        Observable<ResultBean<T>> getObservable(String url, RequestBody body);

    }
}
