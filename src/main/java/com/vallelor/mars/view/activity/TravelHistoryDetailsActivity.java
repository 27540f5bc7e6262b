/*
 * Shows the details of one past ride. It reads rideOrderId from the launching intent and requests
 * that ride with the stored token. On success it fills the avatar, cost, ride time, bike number
 * and start time, then draws the route on an AMap map. The map view has its own lifecycle, so
 * onCreate, onResume, onPause, onSaveInstanceState and onDestroy each forward to historyMap after
 * the superclass call. A separate helper copies a map style file out of assets into app storage
 * and points the map at it.
 */
package com.vallelor.mars.view.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.dashen.utils.LogUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vallelor.mars.R;
import com.vallelor.mars.base.BaseActivity;
import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.network.HttpUtils;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.helper.RetrofitHelper;
import com.vallelor.mars.common.network.model.TravelHistoryDetailsBean;
import com.vallelor.mars.common.network.request.TravelHistoryDetailsRequest;
import com.vallelor.mars.common.network.service.TravelHistoryDetailsService;
import com.vallelor.mars.common.utils.ReLoginUtils;
import com.vallelor.mars.common.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public class TravelHistoryDetailsActivity extends BaseActivity {

	@BindView(R.id.history_map)
	MapView historyMap;
	@BindView(R.id.travel_details_cost)
	TextView travelDetailsCost;
	@BindView(R.id.travel_details_use)
	TextView travelDetailsUse;
	@BindView(R.id.travel_details_no)
	TextView travelDetailsNo;
	@BindView(R.id.travel_details_time)
	TextView travelDetailsTime;
	@BindView(R.id.travel_details_logo)
	SimpleDraweeView travelDetailsLogo;
	/**
	 * Taken once from historyMap in init and reused by the style and route drawing code.
	 */
	private AMap aMap;
	private String rideOrderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// historyMap must already be bound by the time super.onCreate returns, or this call and
		// init fail.
		historyMap.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		// Fetches the map only on first use; later calls keep the same AMap instance.
		if (aMap == null) {
			aMap = historyMap.getMap();
		}
		UiSettings mUiSettings = aMap.getUiSettings();
		// Logo position 0 is passed as a raw int; zoom buttons, the my-location button and the
		// scale bar are all hidden below.
		mUiSettings.setLogoPosition(0);
		mUiSettings.setZoomControlsEnabled(false);//缩放按钮
		mUiSettings.setMyLocationButtonEnabled(false);//定位按钮
		mUiSettings.setScaleControlsEnabled(false);//显示比例尺
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_travel_history_details;
	}

	@Override
	protected void initView() {
		initToolBar(getString(R.string.tracel_history_details));
		// ivRight belongs to the base toolbar; here it becomes a visible share icon.
		ivRight.setImageResource(R.mipmap.journey_share_button);
		ivRight.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData() {
		// The launching intent must carry extras holding "rideOrderId"; if getExtras returns null
		// this line throws before any request is made.
		rideOrderId = getIntent().getExtras().getString("rideOrderId");
		getData(new TravelHistoryDetailsRequest(rideOrderId, ServerApi.TOKEN));
	}

	private void setMapCustomStyleFile() {
		String styleName = "style_json.json";
		// getFilePath returns the directory, not the file, so the style name is appended again
		// here to get the full file path.
		aMap.setCustomMapStylePath(getFilePath(styleName) + "/" + styleName);
		aMap.showMapText(true);
	}

	/**
	 * 获取assets目录下的样式文件，保存至本地
	 */
	public String getFilePath(String styleName) {
		String targetPath = null;
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			inputStream = getAssets().open(styleName);
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			targetPath = getFilesDir().getAbsolutePath();
			File file = new File(targetPath + "/" + styleName);
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			fileOutputStream = new FileOutputStream(file);
			fileOutputStream.write(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return targetPath;
	}


	@Override
	protected void onResume() {
		super.onResume();
		historyMap.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		historyMap.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		historyMap.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		historyMap.onDestroy();
	}

	/**
	 * The request and response go through HttpUtils, which reports back through one of the
	 * listener methods below.
	 */
	public void getData(TravelHistoryDetailsRequest travelHistoryDetailsRequest) {
		HttpUtils.getRequest(ServerApi.Api.TRAVEL_HISTORY_DETAILS, travelHistoryDetailsRequest, new HttpUtils.OnResultListener<TravelHistoryDetailsBean>() {
			@Override
			public void onSuccess(TravelHistoryDetailsBean travelHistoryDetailsBean) {
				// Success hands the bean to setOnUI, which also starts the route drawing.
				setOnUI(travelHistoryDetailsBean);
			}

			@Override
			public void onError(Throwable error, String msg) {
				ToastUtils.showToast(getApplicationContext(), msg);
			}

			@Override
			public void onMeassage(int errorCode, String msg) {
				// Server-side message codes are only logged; the screen keeps its current state.
				LogUtils.d("====errorCode==" + errorCode + "==msg===========" + msg);
			}

			@Override
			public void onLogOut(int errorCode, String msg) {
				// A logged-out response sends the user through the re-login flow with this
				// activity as context.
				ReLoginUtils.reLogin(TravelHistoryDetailsActivity.this);
			}

			@Override
			public Observable<ResultBean<TravelHistoryDetailsBean>> getObservable(String url, RequestBody requestBody) {
				// The request body passed in is not used; the details are fetched with a GET built
				// from the url alone.
				return RetrofitHelper.getService(TravelHistoryDetailsService.class).getData(url);
			}
		});
	}

	/**
	 * A null bean leaves every view and the map unchanged.
	 */
	private void setOnUI(TravelHistoryDetailsBean travelHistoryDetailsBean) {
		if (travelHistoryDetailsBean != null) {
			travelDetailsLogo.setImageURI(Uri.parse(travelHistoryDetailsBean.getAvatarUrl()));
			travelDetailsCost.setText("\u00A5" + travelHistoryDetailsBean.getRealPay());
			travelDetailsUse.setText(travelHistoryDetailsBean.getRideTime());
			travelDetailsNo.setText(travelHistoryDetailsBean.getBicycleNo());
			travelDetailsTime.setText(travelHistoryDetailsBean.getBeginTime());
			drawLineOnMap(travelHistoryDetailsBean.getLocationList());
		}
	}

	private void drawLineOnMap(List<TravelHistoryDetailsBean.LocationListBean> locationList) {
		// A null or empty list draws nothing. Otherwise each entry's lat and lng strings are
		// parsed with Double.parseDouble, which throws on text that is not a number.
		if (locationList != null && locationList.size() > 0) {
			List<LatLng> latLngs = new ArrayList<>();
			LatLng latLng_start = null;
			LatLng latLng_end = null;
			for (int i = 0; i < locationList.size(); i++) {
				latLngs.add(new LatLng(Double.parseDouble(locationList.get(i).getLat()), Double.parseDouble(locationList.get(i).getLng())));
				// The first point becomes the start marker and the last the end marker (one point is
				// both); every point feeds the polyline.
				if (i == 0) {
					latLng_start = new LatLng(Double.parseDouble(locationList.get(i).getLat()), Double.parseDouble(locationList.get(i).getLng()));
				}
				if (i == (locationList.size() - 1)) {
					latLng_end = new LatLng(Double.parseDouble(locationList.get(i).getLat()), Double.parseDouble(locationList.get(i).getLng()));
				}
			}
			// The start marker is added before the polyline and the end marker after it. Both
			// markers are centred on their point by the 0.5f, 0.5f anchor.
			aMap.addMarker(
					new MarkerOptions()
							.anchor(0.5f, 0.5f)
							.draggable(true)
							.visible(true)
							.position(latLng_start)
							.icon(BitmapDescriptorFactory.fromBitmap(
									BitmapFactory.decodeResource(getResources(),
											R.mipmap.journey_origin_icon))));

			// The route is one opaque blue line (RGB 0, 118, 255), 10 units wide, through every
			// point in list order.
			aMap.addPolyline(new PolylineOptions()
					.addAll(latLngs)
					.width(10)
					.color(Color.argb(255, 0, 118, 255)));
			aMap.addMarker(
					new MarkerOptions()
							.anchor(0.5f, 0.5f)
							.draggable(true)
							.visible(true)
							.position(latLng_end)
							.icon(BitmapDescriptorFactory.fromBitmap(
									BitmapFactory.decodeResource(getResources(),
											R.mipmap.journey_end_icon))));
		}
	}


}
