/*
 * Connects two server calls to a TestView: loading index data and uploading an avatar image. Each
 * public method passes HttpUtils an endpoint constant, a request object and an anonymous
 * OnResultListener. The listener's getObservable picks the Retrofit service call, and its other
 * callbacks forward success, error and server-message outcomes to matching view methods. A logout
 * result restarts login through ReLoginUtils, which needs the stored context to be an Activity.
 */
package com.vallelor.mars.presenter;

import android.app.Activity;
import android.content.Context;

import com.dashen.utils.LogUtils;
import com.vallelor.mars.base.Presenter;
import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.network.HttpUtils;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.helper.RetrofitHelper;
import com.vallelor.mars.common.network.model.HomeBean;
import com.vallelor.mars.common.network.model.UploadBean;
import com.vallelor.mars.common.network.request.HomeBeanRequset;
import com.vallelor.mars.common.network.request.UploadRequset;
import com.vallelor.mars.common.network.service.HomeService;
import com.vallelor.mars.common.utils.ReLoginUtils;
import com.vallelor.mars.presenter.viewinter.TestView;

import java.io.File;

import okhttp3.RequestBody;

import rx.Observable;

public class TestHelper extends Presenter {
    private TestView testView;
    /**
     * Used only for the Activity cast in the onLogOut callbacks, so it must be an Activity or that
     * cast throws ClassCastException.
     */
    private Context context;

    public TestHelper(Context context, TestView testView) {
        this.testView = testView;
        this.context = context;
    }

    /**
     * Both lifecycle hooks are empty because this presenter holds no subscriptions or resources to
     * set up or release.
     */
    @Override
    public void onCreate() {
    }

    @Override
    public void onDestory() {

    }

    public void getData(HomeBeanRequset homeBeanRequset) {
        // This is a GET call: getObservable ignores the RequestBody it is given and passes only
        // the url to HomeService.
        HttpUtils.getRequest(ServerApi.Api.GET_INDEX_INFO, homeBeanRequset, new HttpUtils.OnResultListener<HomeBean>() {
            @Override
            public void onSuccess(HomeBean homeBean) {
                testView.onSuccess(homeBean);
            }

            @Override
            public void onError(Throwable error, String msg) {
                testView.onError(error, msg);
            }



            @Override
            public void onMeassage(int errorCode, String msg) {
                // The view is told about the server code first, and only then is the code logged
                // with its message.
                testView.onMeassage(errorCode, msg);
                LogUtils.d("====errorCode==" + errorCode + "==msg===========" + msg);

            }

            @Override
            public void onLogOut(int errorCode, String msg) {
                ReLoginUtils.reLogin((Activity) context);
            }
            @Override
            public Observable<ResultBean<HomeBean>> getObservable(String url, RequestBody body) {
                return RetrofitHelper.getService(HomeService.class).getData(url);
            }
        });
    }

    public void upLoad(UploadRequset requset) {
        // The upload source is a fixed path, userLogo.jpg at the external storage root, not a
        // parameter, and nothing here checks that the file exists.
        File file = new File("/storage/emulated/0/" + "userLogo.jpg");
        // Unlike getData, this goes through postRequest with the "avatar" string and the file, and
        // the listener expects an UploadBean.
        HttpUtils.postRequest(ServerApi.Api.UPDATE_USER_LOGO, requset, "avatar",file,new HttpUtils.OnResultListener<UploadBean>() {
            @Override
            public void onSuccess(UploadBean uploadBean) {
                testView.onUploadSuccess(uploadBean);
            }

            @Override
            public void onError(Throwable error, String msg) {
                testView.onUploadError(error, msg);
            }



            @Override
            public void onMeassage(int errorCode, String msg) {
                testView.onUploadMeassage(errorCode, msg);
                LogUtils.d("====errorCode==" + errorCode + "==msg===========" + msg);

            }

            @Override
            public void onLogOut(int errorCode, String msg) {
                ReLoginUtils.reLogin((Activity) context);
            }
            @Override
            public Observable<ResultBean<UploadBean>> getObservable(String url, RequestBody body) {
                // Unlike the GET call above, the RequestBody handed to getObservable is forwarded
                // to postData.
                return RetrofitHelper.getService(HomeService.class).postData(url, body);
            }
        });
    }
}
