/*
 * Collects app-wide values in one class: service identifiers, integer codes, snake_case string
 * keys, two fixed map coordinates, and a few non-final static fields. Those non-final fields
 * (TARGET_ID, CURRENT_LAT, CURRENT_LNG, VERSION_FLAG, UPDATE_ADDRESS, showADFlag) are
 * unsynchronized statics that any code in the process can read and overwrite, so they act as
 * shared global state. Nothing here enforces when they are set.
 */
package com.vallelor.mars.common.constant;

import com.amap.api.maps.model.LatLng;
import com.vallelor.mars.MarsApp;

public class Constant {

    /**
     * Evaluated in the static initializer, so it needs MarsApp's context before Constant is first
     * initialized. Reading a static final String literal or int elsewhere is inlined by the
     * compiler and does not trigger that initialization. Reading FILE_NAME, the LatLng fields or
     * any non-final field does.
     */
    public static final String FILE_NAME = MarsApp.getContext().getPackageName();

    public static final String PARTNER = "YOUR_PARTNER_ID";

    public static final String PARTNER_KEY = "YOUR_PARTNER_KEY";

    /**
     * Not final: this value and the two coordinate strings below hold whatever the last writer
     * stored, and they are kept as text rather than numbers.
     */
    public static String TARGET_ID = "";

    public static String CURRENT_LAT = "";

    public static String CURRENT_LNG = "";

    public static final String GAODE_TABLEID = "YOUR_GAODE_TABLE_ID";

    /**
     * The integer codes 102 through 110 in this class are all distinct from each other, so a new
     * code in that range should avoid reusing one.
     */
    public static final int HOME_REFRESH = 107;

    public static final int UPDATE_VERSION = 109;

    public static final int USE_BIKE_SUCCESS = 108;

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static final int UNLOCK_SUCCESS = 106;

    public static final int DESPOSIT_RECHARGE_OK = 102;

    public static final int AUTHENTICATE_OK = 103;

    public static final String APPID = "YOUR_ALIPAY_APP_ID";

    public static final int REQUEST_PERMISSION1 = 0;

    public static final int REQUEST_PERMISSION2 = 1;

    public static final int TRUN_EDIT_NAME = 200;

    /**
     * AMap's LatLng takes latitude first, then longitude.
     */
    public static final LatLng BEIJING = new LatLng(39.90403, 116.407525);

    public static final LatLng ZHONGGUANCUN = new LatLng(39.983456, 116.315495);

    public static String VERSION_FLAG = "0";

    public static String UPDATE_ADDRESS = "";

    public static final int AUTHENTICATE_FINISHED = 104;

    public static final int BALANCE_RECHARGE_OK = 105;

    public static final String TOKEN = "token";

    public static final String USER_ID = "user_id";

    public static final String MOBILE_STATUS = "moblieStatus";

    //认证状态
    public static final String AUTHENTICATION_STATUS = "authentication_status";

    public static boolean showADFlag = true;

    public static final String DOWNLOAD_APK_NAME = "7seBike";

    /**
     * These two codes are Strings, unlike the int codes, so they must be compared with equals
     * rather than against an int.
     */
    public static final String MAINACTIVITY_GETDATA_SUCCESS = "100";

    public static final String MAINACTIVITY_GETDATA_failed = "101";

    public static final int MSG_SET_ALIAS = 110;

    public static final String UMENG_KEY = "YOUR_UMENG_KEY";

    public static final String TESTIN_KEY = "YOUR_TESTIN_KEY";

    public static final String NICKNAME = "nickname";

    public static final String FIRST_START = "first_start";

    //第一次进入
    public static final String FIRST_OPEN = "first_open";

    /**
     * From here through CLICK_RECHARGE_SUBMIT, each value is its field name in lowercase.
     */
    public static final String CLICK_LOGIN = "click_login";

    public static final String CLICK_SCAN_LOGIN = "click_scan_login";

    public static final String CLICK_USE_ATONCE = "click_use_atonce";

    public static final String CLICK_GUIDE_LOGIN = "click_guide_login";

    public static final String MOBILE_LOGIN = "mobile_login";

    public static final String MOBILE_LOGIN_ERROR = "mobile_login_error";

    public static final String QQ_LOGIN = "qq_login";

    public static final String QQ_LOGIN_ERROR = "qq_login_error";

    public static final String WECHAT_LOGIN = "wechat_login";

    public static final String WECHAT_LOGIN_ERROR = "wechat_login_error";

    public static final String CLICK_DESPOSIT = "click_desposit";

    public static final String CLICK_AUTHENTICATE = "click_authenticate";

    public static final String CLICK_HOME_USE = "click_home_use";

    public static final String TRAVEL_SHARE_WECHAT = "travel_share_wechat";

    public static final String TRAVEL_SHARE_CIRCLE = "travel_share_circle";

    public static final String TRAVEL_SHARE_QQ = "travel_share_qq";

    public static final String TRAVEL_SHARE_QZONE = "travel_share_qzone";

    public static final String TRAVEL_SHARE_SINA = "travel_share_sina";

    public static final String CLICK_LOGOUT = "click_logout";

    public static final String CLICK_LOGOUT_SUBMIT = "click_logout_submit";

    public static final String CLICK_RECHARGE_TYPE = "click_recharge_type";

    public static final String CLICK_RECHARGE_SUBMIT = "click_recharge_submit";

    public static final String PID = "YOUR_ALIPAY_PID";

    public static final String RSA_PRIVATE = "";
    // 商户RSA2私钥
    public static final String RSA2_PRIVATE = "YOUR_RSA2_PRIVATE_KEY";

    public static final int SDK_PAY_FLAG = 2;

    public static final int SDK_AUTH_FLAG = 3;
}
