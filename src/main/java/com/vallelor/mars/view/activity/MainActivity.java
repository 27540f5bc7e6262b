/*
 * Runs the home screen: a map, the scan button that leads to unlocking, a panel for the current
 * ride, two ads and a drawer menu. initData builds three helpers that take this activity as their
 * view, so server replies come back through the callbacks below. Riding mode is set only through
 * setRiding, from the launching intent or from bus events. While riding, pollOrder asks for the
 * order, each reply schedules the next request, and the order status decides whether to show the
 * ride, open the pay screen or leave riding. Scan and wallet clicks wait in pendingAction for
 * fresh user info.
 */
package com.vallelor.mars.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.amap.api.maps.MapView;
import com.appeaser.sublimenavigationviewlibrary.SublimeBaseMenuItem;
import com.appeaser.sublimenavigationviewlibrary.SublimeNavigationView;
import com.dashen.utils.LogUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vallelor.mars.R;
import com.vallelor.mars.base.BaseActivity;
import com.vallelor.mars.base.MessageEvent;
import com.vallelor.mars.common.constant.Constant;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.model.ADBean;
import com.vallelor.mars.common.network.model.AliasSettingBean;
import com.vallelor.mars.common.network.model.FirstPageADBean;
import com.vallelor.mars.common.network.model.OrderDetailsBean;
import com.vallelor.mars.common.network.model.UserInfoBean;
import com.vallelor.mars.common.network.request.UserInfoRequest;
import com.vallelor.mars.common.utils.RxBus;
import com.vallelor.mars.common.utils.SharedPreferencesUtils;
import com.vallelor.mars.common.utils.SimpleSubscriber;
import com.vallelor.mars.common.utils.ToastUtils;
import com.vallelor.mars.common.utils.VersionUpdateUtils;
import com.vallelor.mars.presenter.MainHelper;
import com.vallelor.mars.presenter.OrderDetailsHelper;
import com.vallelor.mars.presenter.UserInfoHelper;
import com.vallelor.mars.presenter.viewinter.MainView;
import com.vallelor.mars.presenter.viewinter.OrderDetailsView;
import com.vallelor.mars.presenter.viewinter.UserInfoView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Set;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页: the map, scanning to unlock, the riding panel, the ads and the drawer menu.
 */
public class MainActivity extends BaseActivity implements MainView, OrderDetailsView, UserInfoView,
        SublimeNavigationView.OnNavigationMenuEventListener {

    /**
     * Drawer items; all but About and the update item need a login.
     */
    private static final int MENU_MINE    = 1;
    private static final int MENU_TRAVEL  = 2;
    private static final int MENU_WALLET  = 3;
    private static final int MENU_INVITE  = 4;
    private static final int MENU_ACTIVE  = 5;
    private static final int MENU_COUPON  = 6;
    private static final int MENU_ABOUT   = 7;
    /**
     * Added to the drawer only on an UPDATE_VERSION event. All MENU_* values are non-zero and
     * small, because pendingAction uses 0 for none and also holds R.id.rl_scan, so they must never
     * equal that id.
     */
    private static final int MENU_UPDATE  = 8;
    /**
     * How often the order is asked for while riding.
     */
    private static final long ORDER_POLL_MS = 10000;

    ImageView              sdvCenter;
    MapView                mapView;
    SimpleDraweeView       sdvMapLocation;
    SimpleDraweeView       sdvFeedback;
    SublimeNavigationView  navigationView;
    DrawerLayout           drawer;
    ImageView              ivBanner;
    ImageButton            rlScan;
    CardView               cdReminder;
    TextView               btnUnlockHelp;
    TextView               tvRideTime;
    TextView               tvRideDistance;
    TextView               tvRideKcal;
    TextView               tvUseBikeNo;
    TextView               tvUseExpense;
    LinearLayout           llRiding;
    TextView               tvRideTimeUnit;
    TextView               tvRideDistanceUnit;
    TextView               tvRideKcalUnit;
    SimpleDraweeView       ivFirstAd;
    RelativeLayout         rlFirstAd;
    CardView               cd_ad;

    /**
     * Built in initData with this activity as their view, which implements the matching view
     * interfaces.
     */
    private MainHelper         mainHelper;
    private OrderDetailsHelper orderDetailsHelper;
    private UserInfoHelper     userInfoHelper;
    /**
     * The RxBus subscription made in initData; onDestroy unsubscribes it.
     */
    private Subscription       subscribe;
    /**
     * Runs the order poll and the delayed alias retry; onDestroy drops all of its callbacks.
     */
    private final Handler      handler = new Handler();
    /**
     * Stays null until locate gets past the permission check, so onDestroy tests it before
     * removing updates.
     */
    private LocationManager    locationManager;
    /**
     * Changed only by setRiding; it gates order replies and the scheduling of the next poll.
     */
    private boolean            isUseBike;
    /**
     * A click that waits for fresh user info (scan or wallet), 0 when none.
     */
    private int                pendingAction;
    /**
     * The last order with status "0", or null when not riding. The feedback and riding-panel
     * clicks read it.
     */
    private OrderDetailsBean.OrderDetailDataBean orderData;
    /**
     * These stay null until the ad arrives. openWeb ignores an empty link, so a click before then
     * does nothing.
     */
    private String             firstAdLink, firstAdTitle, adLink, adTitle;
    /**
     * Keeps the update item from being added again when UPDATE_VERSION is posted more than once.
     */
    private boolean            updateItemAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView must be set once super.onCreate returns. Every lifecycle step below is forwarded
        // to the map view as well.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // initToolBar is not called: BaseActivity would close the screen on the bar's arrow,
        // which opens the drawer here.
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.app_name);
        // Each of these clicks lands in onClick.
        rlScan.setOnClickListener(this);
        sdvFeedback.setOnClickListener(this);
        sdvMapLocation.setOnClickListener(this);
        btnUnlockHelp.setOnClickListener(this);
        llRiding.setOnClickListener(this);
        ivBanner.setOnClickListener(this);
        rlFirstAd.setOnClickListener(this);
        ivFirstAd.setOnClickListener(this);

        // MENU_UPDATE is not added here; it appears only after an update event.
        navigationView.addMenuItem(MENU_MINE, getString(R.string.mine_info));
        navigationView.addMenuItem(MENU_TRAVEL, getString(R.string.travel_title));
        navigationView.addMenuItem(MENU_WALLET, getString(R.string.menu_wallet));
        navigationView.addMenuItem(MENU_INVITE, getString(R.string.menu_invite));
        navigationView.addMenuItem(MENU_ACTIVE, getString(R.string.active));
        navigationView.addMenuItem(MENU_COUPON, getString(R.string.input_coupon_code));
        navigationView.addMenuItem(MENU_ABOUT, getString(R.string.drawer_about_us));
        navigationView.setNavigationMenuEventListener(this);
    }

    @Override
    protected void initData() {
        // The helpers must exist before readIntent, which may call userInfoHelper and start the
        // order poll.
        mainHelper = new MainHelper(this, this);
        orderDetailsHelper = new OrderDetailsHelper(this, this);
        userInfoHelper = new UserInfoHelper(this, this);
        subscribexBus();
        readIntent();
        // showADFlag is a static field that onFirstADSuccess clears, so once the ad is shown,
        // later home screens skip the request.
        if (Constant.showADFlag) {
            mainHelper.getFirstPageAD();
        }
        mainHelper.getData(new UserInfoRequest(ServerApi.USER_ID, ServerApi.TOKEN));
        VersionUpdateUtils.getInstance().initVersionSearch(this);
        // Without the permission this only asks for it; onRequestPermissionsResult calls locate
        // again when it is granted.
        locate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, readIntent would still see the first intent's extras.
        setIntent(intent);
        readIntent();
    }

    /**
     * Riding mode from the "isUseBike" extra; the user info is loaded anew, as the login may have
     * changed since.
     */
    private void readIntent() {
        // A missing extra reads as false, so an intent without it ends riding mode, stops the poll
        // and clears orderData.
        setRiding(getIntent().getBooleanExtra("isUseBike", false));
        if (mApp.isLogin()) {
            userInfoHelper.getData(new UserInfoRequest(ServerApi.USER_ID, ServerApi.TOKEN));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                drawer.openDrawer(GravityCompat.START);
                break;
            case R.id.rl_scan:
                // A logged-out user goes to login and never triggers the user-info request.
                if (!mApp.isLogin()) {
                    MobclickAgent.onEvent(this, "click_scan_login");
                    startActivity(LoginActivity.class, R.anim.translate_up, R.anim.translate_none);
                } else {
                    // The scan page opens only after the fresh user info has been checked in
                    // runWithUserInfo.
                    withUserInfo(R.id.rl_scan);
                }
                break;
            case R.id.sdv_feedback:
                Bundle bundle = new Bundle();
                // The bike number is sent only while riding with a known order; otherwise it is an
                // empty string.
                bundle.putString("bicycleNo", isUseBike && orderData != null ? orderData.getBicycleNo() : "");
                startActivity(QuestionSubmitActivity.class, bundle);
                break;
            case R.id.sdv_map_location:
                locate();
                break;
            case R.id.btn_unlock_help:
                openWeb(ServerApi.HOST + ServerApi.Api.USE_EXPLAIN, getString(R.string.scan_help));
                break;
            case R.id.ll_riding:
                // Ignored until a poll reply with status "0" has filled orderData.
                if (orderData != null) {
                    Bundle bundleOver = new Bundle();
                    bundleOver.putParcelable("orderDetailsData", orderData);
                    startActivity(UseBikeOverActyvity.class, bundleOver);
                }
                break;
            case R.id.iv_banner:
                openWeb(adLink, adTitle);
                break;
            case R.id.iv_first_ad:
                // Both the image and its backdrop hide the overlay; only the image also opens the
                // link.
                rlFirstAd.setVisibility(View.GONE);
                openWeb(firstAdLink, firstAdTitle);
                break;
            case R.id.rl_first_ad:
                rlFirstAd.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onNavigationMenuEvent(Event event, SublimeBaseMenuItem menuItem) {
        // Events other than clicks are returned as not handled.
        if (event != Event.CLICKED) {
            return false;
        }
        drawer.closeDrawer(GravityCompat.START);
        int id = menuItem.getItemId();
        // About and Update are checked before login, so they work when logged out. For example, a
        // logged-out tap on Wallet (3) matches neither 7 nor 8 and goes to LoginActivity.
        if (id == MENU_ABOUT) {
            startActivity(AboutUsActivity.class);
        } else if (id == MENU_UPDATE) {
            VersionUpdateUtils.getInstance().initDownLoad(this, null);
        } else if (!mApp.isLogin()) {
            startActivity(LoginActivity.class, R.anim.translate_up, R.anim.translate_none);
        } else if (id == MENU_MINE) {
            startActivity(MineInfoActivity.class);
        } else if (id == MENU_TRAVEL) {
            startActivity(TravelListAcitivity.class);
        } else if (id == MENU_WALLET) {
            withUserInfo(MENU_WALLET);
        } else if (id == MENU_INVITE) {
            startActivity(InviteFriendsActivity.class);
        } else if (id == MENU_ACTIVE) {
            startActivity(ActiveActivity.class);
        } else if (id == MENU_COUPON) {
            startActivity(CouponCodeActivity.class);
        }
        return true;
    }

    private void openWeb(String url, String title) {
        // TextUtils.isEmpty also covers null, so a missing link opens nothing. The title may be
        // null.
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", title);
            startActivity(WebViewActivity.class, bundle);
        }
    }

    /**
     * Scanning and the wallet act on the user's current deposit and authentication, so the user
     * info is asked for again and the action runs when it arrives.
     */
    private void withUserInfo(int action) {
        // Only the latest click is kept. Any user-info reply runs it, including one asked for by
        // readIntent or the bus. For example, scan then wallet before a reply runs only the
        // wallet.
        pendingAction = action;
        userInfoHelper.getData(new UserInfoRequest(ServerApi.USER_ID, ServerApi.TOKEN));
    }

    private void runWithUserInfo(int action, UserInfoBean userInfoBean) {
        Bundle bundle = new Bundle();
        // The wallet always opens and gets the deposit status. The checks below apply only to
        // scanning.
        if (action == MENU_WALLET) {
            bundle.putInt("depositStatus", userInfoBean.getDepositStatus());
            startActivity(MyWalletActivity.class, bundle);
        } else if (userInfoBean.getDepositStatus() == 0) {
            bundle.putInt("pageIndex", 1);
            startActivity(AuthenticateActivity.class, bundle);
        } else if (userInfoBean.getIsAuthenticate() == 0) {
            bundle.putInt("pageIndex", 2);
            startActivity(AuthenticateActivity.class, bundle);
        } else {
            MobclickAgent.onEvent(this, "click_home_use");
            startActivity(ScanQRCodeActivity.class);
        }
    }

    @Override
    public void onUserInfoSuccess(UserInfoBean userInfoBean) {
        if (userInfoBean == null) {
            return;
        }
        // AuthenticateActivity reads it when a deposit is paid.
        SharedPreferencesUtils.put(this, "authentication_status", userInfoBean.getIsAuthenticate());
        // The action is cleared before it runs, so later replies from readIntent or bus refreshes
        // do not repeat it.
        if (pendingAction != 0) {
            int action = pendingAction;
            pendingAction = 0;
            runWithUserInfo(action, userInfoBean);
        }
    }

    @Override
    public void onUserInfoError(Throwable e, String errorMessage) {
        // A failed request drops the waiting click, so the user must tap again.
        pendingAction = 0;
        ToastUtils.showToast(getApplicationContext(), errorMessage);
    }

    @Override
    public void onUserInfoMeassage(int code, String msg) {
        LogUtils.d("getUserInfo---errorCode：" + code + "-----msg:" + msg);
    }

    /**
     * Shows or hides the riding panel; while riding, the order is polled.
     */
    private void setRiding(boolean riding) {
        isUseBike = riding;
        llRiding.setVisibility(riding ? View.VISIBLE : View.GONE);
        // Removing first keeps one poll chain when riding is set twice, for example by
        // UNLOCK_SUCCESS and an intent.
        handler.removeCallbacks(pollOrder);
        if (riding) {
            // Posted rather than called, so the first request goes out on the next pass of the
            // main loop.
            handler.post(pollOrder);
        } else {
            // A request already in flight is harmless: onOderSuccess ignores it and onOderMeassage
            // does not reschedule once isUseBike is false.
            orderData = null;
        }
    }

    /**
     * Sends a single request and never reschedules itself; the chain goes on only through
     * onOderMeassage.
     */
    private final Runnable pollOrder = new Runnable() {
        @Override
        public void run() {
            orderDetailsHelper.getData(new UserInfoRequest(ServerApi.USER_ID, ServerApi.TOKEN));
        }
    };

    @Override
    public void onOderSuccess(OrderDetailsBean orderDetailsBean) {
        // A reply that arrives after riding ended is dropped.
        if (orderDetailsBean == null || !isUseBike) {
            return;
        }
        OrderDetailsBean.OrderDetailDataBean data = orderDetailsBean.getOrderDetailData();
        // With no order, or no order data, riding mode ends.
        if (orderDetailsBean.getIsHaveOrder() == 0 || data == null) {
            setRiding(false);
        } else if ("0".equals(data.getOrderStatus())) {
            orderData = data;
            tvRideTime.setText(data.getRideTime());
            tvRideDistance.setText(data.getDistance());
            tvRideKcal.setText(data.getCalorie());
            tvUseBikeNo.setText("车牌号：" + data.getBicycleNo());
            try {
                // needPay is rounded to two places, half up: "3.145" gives "3.15元" and "2" gives
                // "2.00元". A null or non-numeric value is caught and the old amount stays on
                // screen.
                tvUseExpense.setText(new BigDecimal(data.getNeedPay()).setScale(2, RoundingMode.HALF_UP) + "元");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("1".equals(data.getOrderStatus())) {
            // The ride has ended and is unpaid.
            setRiding(false);
            Bundle bundle = new Bundle();
            bundle.putString("rideOrderId", data.getRideOrderId());
            // The pay screen gets the order id and payType 1.
            bundle.putInt("payType", 1);
            startActivity(UseBikePayActivity.class, bundle);
        } else if ("2".equals(data.getOrderStatus()) || "3".equals(data.getOrderStatus())) {
            // Statuses 2 and 3 leave riding without the pay screen. Any other status changes
            // nothing, and polling goes on.
            setRiding(false);
        }
    }

    @Override
    public void onOderError(Throwable e, String errorMessage) {
        LogUtils.d("getOrder---error:" + errorMessage);
    }

    @Override
    public void onOderMeassage(int code, String msg) {
        // Every reply, good or bad, ends with this call: the next poll is set from here.
        if (isUseBike) {
            // Removing first keeps a single chain if setRiding posted one while this request was
            // out.
            handler.removeCallbacks(pollOrder);
            handler.postDelayed(pollOrder, ORDER_POLL_MS);
        }
    }

    @Override
    public void onFirstADSuccess(FirstPageADBean firstPageADBean) {
        if (firstPageADBean == null || firstPageADBean.getIsShow() != 1
                || TextUtils.isEmpty(firstPageADBean.getImgUrl()) || !Constant.showADFlag) {
            return;
        }
        // The flag is cleared before showing, so the overlay appears at most once while the static
        // field stays false. A reply with isShow other than 1 leaves the flag set, so the next
        // home screen asks again.
        Constant.showADFlag = false;
        firstAdLink = firstPageADBean.getLinkUrl();
        firstAdTitle = firstPageADBean.getTitle();
        ivFirstAd.setImageURI(Uri.parse(firstPageADBean.getImgUrl()));
        rlFirstAd.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFirstADError(Throwable e, String errorMessage) {
        LogUtils.d("firstAD---error:" + errorMessage);
    }

    @Override
    public void onFirstADMeassage(int code, String msg) {
    }

    @Override
    public void onADSuccess(ADBean adBean) {
        // If either check fails, the banner's visibility is left as it was.
        if (adBean == null || adBean.getIsShow() != 1 || TextUtils.isEmpty(adBean.getImgUrl())) {
            return;
        }
        adLink = adBean.getLinkUrl();
        adTitle = adBean.getTitle();
        ivBanner.setImageURI(Uri.parse(adBean.getImgUrl()));
        ivBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onADError(Throwable e, String errorMessage) {
        LogUtils.d("AD---error:" + errorMessage);
    }

    @Override
    public void onADMeassage(int code, String msg) {
    }

    /**
     * Writes the platform's last known position to Constant.CURRENT_LAT/LNG and keeps it current,
     * once the location permission is granted.
     */
    private void locate() {
        // Without the permission, nothing is read or registered until the request is answered.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, Constant.REQUEST_PERMISSION1);
            return;
        }
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Drops any earlier registration, so repeated taps on the location button start from a
        // clean state.
        locationManager.removeUpdates(locationListener);
        // Only enabled providers are used; with none enabled, no position is written and no
        // updates are registered.
        for (String provider : locationManager.getProviders(true)) {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                setLocation(last);
            }
            // Updates come at most every 10000 ms and after at least 10 m of movement.
            locationManager.requestLocationUpdates(provider, 10000, 10, locationListener);
        }
    }

    private void setLocation(Location location) {
        // Stored with String.valueOf, for example 39.9 gives "39.9". Each provider's last fix
        // overwrites the previous one, so the last provider in the list with a fix wins.
        Constant.CURRENT_LAT = String.valueOf(location.getLatitude());
        Constant.CURRENT_LNG = String.valueOf(location.getLongitude());
    }

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            setLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant on REQUEST_PERMISSION1 retries. A denial leaves the position unset until
        // locate is called again.
        if (requestCode == Constant.REQUEST_PERMISSION1 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locate();
        }
    }

    private void subscribexBus() {
        // observeOn the main thread lets the handlers below touch views and start activities.
        subscribe = RxBus.getInstance()
                .toObservable(MessageEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<MessageEvent>() {
                    @Override
                    public void onNext(MessageEvent messageEvent) {
                        switch (messageEvent.getTag()) {
                            case Constant.DESPOSIT_RECHARGE_OK:// deposit paid
                            case Constant.AUTHENTICATE_OK:// authenticated
                                // The refresh stores authentication_status again and runs any
                                // waiting scan or wallet click.
                                userInfoHelper.getData(new UserInfoRequest(ServerApi.USER_ID, ServerApi.TOKEN));
                                break;
                            case Constant.UNLOCK_SUCCESS:// unlocked: the ride starts
                                setRiding(true);
                                break;
                            case Constant.USE_BIKE_SUCCESS:// ride paid; home is opened again next, which reloads the user info
                                setRiding(false);
                                break;
                            case Constant.UPDATE_VERSION:// a newer version: offered in the drawer as well
                                // Events can repeat, so the flag keeps a single update item in the
                                // drawer.
                                if (!updateItemAdded) {
                                    updateItemAdded = true;
                                    navigationView.addMenuItem(MENU_UPDATE, "发现新版本");
                                }
                                break;
                            case Constant.MSG_SET_ALIAS:
                                // MSG_SET_ALIAS events must carry an AliasSettingBean payload.
                                AliasSettingBean aliasSettingBean = (AliasSettingBean) messageEvent.getPayload();
                                JPushInterface.setAliasAndTags(getApplicationContext(), aliasSettingBean.getAlias(), null, mAliasCallback);
                                break;
                        }
                    }
                });
    }

    /**
     * Code 0 is logged as success, 6002 retries after 60000 ms (1000 * 60) by posting
     * MSG_SET_ALIAS again, and any other code is only logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, final String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Log.e("TAG", "Set tag and alias success");
                    break;
                case 6002:
                    // 延迟 60 秒后重新发送设置别名事件
                    Log.e("TAG", "Failed to set alias and tags due to timeout. Try again after 60s.");
                    // The retry runs on handler, so onDestroy cancels a retry that has not run
                    // yet.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RxBus.getInstance().post(new MessageEvent(Constant.MSG_SET_ALIAS, new AliasSettingBean(Constant.MSG_SET_ALIAS, alias)));
                        }
                    }, 1000 * 60);
                    break;
                default:
                    Log.e("TAG", "Failed with errorCode = " + code);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs each lifecycle step forwarded in order: create, resume, pause, save,
        // destroy.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the order poll and any pending alias retry.
        handler.removeCallbacksAndMessages(null);
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        // After this, bus events no longer reach the destroyed screen.
        subscribe.unsubscribe();
        mapView.onDestroy();
    }
}
