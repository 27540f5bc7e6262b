/*
 * Main-screen presenter that copies a bundled asset into internal storage, builds a map-marker
 * translate animation, converts dip to pixels, and fetches two advertisement payloads. Each fetch
 * passes HttpUtils.getRequest an endpoint key, an optional request and an anonymous listener. The
 * listener forwards success, error and server-message results to the MainView given at
 * construction. A logout result instead starts re-login on the stored context, which must
 * therefore be an Activity.
 */
package com.vallelor.mars.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.animation.Interpolator;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.dashen.utils.LogUtils;
import com.vallelor.mars.base.Presenter;
import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.network.HttpUtils;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.helper.RetrofitHelper;
import com.vallelor.mars.common.network.model.ADBean;
import com.vallelor.mars.common.network.model.FirstPageADBean;
import com.vallelor.mars.common.network.request.UserInfoRequest;
import com.vallelor.mars.common.network.service.ADService;
import com.vallelor.mars.common.network.service.FirstPageADService;
import com.vallelor.mars.common.utils.ReLoginUtils;
import com.vallelor.mars.presenter.viewinter.MainView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.RequestBody;

import rx.Observable;

public class MainHelper extends Presenter {

	private Context context;
	private MainView mainView;

	public MainHelper(Context context, MainView mainView) {
		this.context = context;
		this.mainView = mainView;
	}


	@Override
	public void onCreate() {

	}

	@Override
	public void onDestory() {

	}


	/**
	 * Copies an asset into the app's files directory and returns that directory's path.
	 */
	public String getFilePath(String fileName) {

		// Stays null if opening the asset throws, so a missing asset yields null. Once the files
		// directory has been resolved, its path is returned even if creating or writing the copy
		// then fails.
		String assetsCachePath = null;

		FileOutputStream outputStream = null;
		InputStream inputStream = null;
		try {
			inputStream = context.getAssets().open(fileName);
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);

			assetsCachePath = context.getFilesDir().getAbsolutePath();
			File file = new File(assetsCachePath + "/" + fileName);
			// Any earlier copy is deleted and recreated, so each call leaves the file holding the
			// asset's current bytes.
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			outputStream = new FileOutputStream(file);
			outputStream.write(buffer);

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();

				if (outputStream != null)
					outputStream.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return assetsCachePath;
	}

	/**
	 * Builds a 600 ms TranslateAnimation toward latLng with a custom interpolator. The
	 * interpolator maps progress 0 to 0, 0.25 to 0.375, 0.5 to 0.5, 0.75 to about 0.067 and 1 to
	 * 0. The animation fraction therefore peaks at 0.5 at the midpoint and falls back to 0 by the
	 * end.
	 */
	public Animation srceenCenterAnimal(LatLng latLng) {

		Animation mAnimation = new TranslateAnimation(latLng);
		mAnimation.setInterpolator(new Interpolator() {
			@Override
			public float getInterpolation(float input) {
				// 模拟重加速度的interpolator
				if (input <= 0.5) {
					// First half, 0.5 - 2(0.5 - t)^2: it climbs from 0 at t=0 to 0.5 at t=0.5,
					// fast at first and flattening at the midpoint.
					return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
				} else {
					// Second half: the product under the root is 0 at t=0.5 and 0.25 at t=1, so
					// the value falls from 0.5 to 0.5 - 0.5 = 0.
					return (float) (0.5f - Math.sqrt((input - 0.5f)
							* (1.5f - input)));
				}
			}
		});
		// 整个移动所需要的时间
		mAnimation.setDuration(600);

		return mAnimation;
	}

	/**
	 * dip转换为px
	 */
	public int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
		// example, with density 2.0, 10.3 dip gives 20.6 + 0.5 = 21.1, which truncates to 21.
		return (int) (dipValue * scale + 0.5f);
	}

	public void getData(UserInfoRequest userInfoRequest) {
		HttpUtils.getRequest(ServerApi.Api.ADVERTISEMENT, userInfoRequest, new HttpUtils.OnResultListener<ADBean>() {

			@Override
			public void onSuccess(ADBean adBean) {
				mainView.onADSuccess(adBean);
			}

			@Override
			public void onError(Throwable e, String msg) {
				mainView.onADError(e, msg);
			}

			@Override
			public void onMeassage(int errorCode, String msg) {
				mainView.onADMeassage(errorCode, msg);
				LogUtils.d("====errorCode=="+errorCode+"==msg==========="+msg);
			}

			@Override
			public void onLogOut(int errorCode, String msg) {
				// Re-login needs an Activity, so this cast throws if the presenter was built with
				// any other kind of context.
				ReLoginUtils.reLogin((Activity) context);
			}

			@Override
			public Observable<ResultBean<ADBean>> getObservable(String url, RequestBody body) {
				return RetrofitHelper.getService(ADService.class).getData(url);
			}
		});
	}

	public void getFirstPageAD(){
		// Same flow as getData, but for the first-page ad. It sends no request object and routes
		// results to the onFirstAD* callbacks.
		HttpUtils.getRequest(ServerApi.Api.FIRST_PAGE_AD, null, new HttpUtils.OnResultListener<FirstPageADBean>() {

			@Override
			public void onSuccess(FirstPageADBean firstPageADBean) {
				mainView.onFirstADSuccess(firstPageADBean);
			}

			@Override
			public void onError(Throwable e, String msg) {
				mainView.onFirstADError(e, msg);
			}

			@Override
			public void onMeassage(int errorCode, String msg) {
				mainView.onFirstADMeassage(errorCode, msg);
				LogUtils.d("====errorCode=="+errorCode+"==msg==========="+msg);
			}

			@Override
			public void onLogOut(int errorCode, String msg) {
				ReLoginUtils.reLogin((Activity) context);
			}

			@Override
			public Observable<ResultBean<FirstPageADBean>> getObservable(String url, RequestBody body) {
				return RetrofitHelper.getService(FirstPageADService.class).getData(url);
			}
		});
	}

}
