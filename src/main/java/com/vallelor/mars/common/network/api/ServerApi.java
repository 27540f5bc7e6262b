/*
 * Holds the server's base address, a set of process-wide session values and the list of endpoint
 * paths. Api.toString returns the path, so HOST + api gives a full URL. HttpUtils builds its
 * request addresses this way. Entries ending in .do are API calls that HttpUtils follows with its
 * signed query string. Entries ending in .html are page paths.
 */
package com.vallelor.mars.common.network.api;

public class ServerApi {
    public static final String HOST = "http://api.service.example";
    /**
     * These session fields are static and not final, and they all start as empty strings. Any code
     * can reassign them, and every reader in the process sees the latest value.
     */
    public static String TOKEN = "";
    public static String USER_ID = "";
    public static String RONGYUN_TOKEN = "";
    public static String USER_NAME = "";
    public static String AVATAR_URL = "";

    /**
     * Each constant holds only a path that starts with "/"; the host is added only when a constant
     * is joined to HOST.
     */
    public enum Api {
        GET_INDEX_INFO("/api/appNews/getIndexInfo.do"), //获取首页信息
        UPDATE_USER_LOGO("/api/user/message/updateUserImage.do"), //上传头像

        LOGIN_MOBILE("/api/loginUser/mobileLogin.do"), //手机快捷登录
        GET_CODE("/api/loginUser/sendCode.do"), //获取验证码
        LOGIN_WECHAT("/api/loginUser/wechatLogin.do"), //微信登录
        LOGIN_QQ("/api/loginUser/qqLogin.do"), //QQ登录

        USER_INFO("/api/user/message/getUserMessage.do"), //获取个人信息
        UPDATE_USER_INFO("/api/user/message/updateUserMessage.do"), //修改用户信息
        CREDIT_POINT_LIST("/api/loginUser/getPointList.do"), //获取信用分列表

        MY_WALLET("/api/wallet/getWalletInfo.do"), //我的钱包
        TRAVEL_LIST("/api/location/getLocationList.do"), //获取游记列表
        DEPOSIT_RETURN("/api/charge/refundDeposit.do"), //申请押金退回
        EXPENSE_HISTORY("/api/wallet/getRideOrder.do"), //消费记录
        RECHARGE_HISTORY("/api/wallet/getChargeOrder.do"), //充值消费记录
        MY_RED_PACKET("/api/user/message/getUserRedPacket.do"),//我的红包
        RED_PACKET_LIST("/api/user/message/getUserRedPacketsList.do"),//红包记录
        EXCHANGE_COUPON_CODE("/api/user/message/couponConvert.do"),//兑换优惠券
        GET_TICKET_LIST("/api/user/message/getCouponList.do"),//优惠券列表
        GET_RECHARGE_SELECT_LIST("/api/charge/getChargeTypeList.do"),//获取充值金额列表
        ALI_PAY_BALANCE("/api/charge/aliChargeBalance.do"),//支付宝充值余额
        WECHAT_PAY_BALANCE("/api/charge/wxChargeBalance.do"),//微信充值余额
        WITHDRAW("/api/withdraw/redPacketWithdraw.do"),//提现红包
        ACTIVE_LIST("/api/activity/getActivityList.do"),//活动列表
        GET_DESPOSIT("/api/charge/getDeposit.do"),//查询押金
        DESPOSIT_RECHARGE_ALI("/api/charge/aliChargeDeposit.do"),//支付宝充值押金
        DESPOSIT_RECHARGE_WX("/api/charge/wxChargeDeposit.do"),//微信充值押金
        AUTHENTICATE("/api/user/message/userVerified.do"),//用户认证
        TRAVEL_HISTORY_DETAILS("/api/location/getLocationDetail.do"),//游记详情

        GET_QUESTION_LIST("/api/user/report/getReportTypeList.do"),//获取问题反馈列表
        SAVE_QUESTION("/api/user/report/saveUserReport.do"),//提交问题反馈
        UPLOAD_QUESTION("/api/user/report/saveUserReportImage.do"),//提交问题附件


        CREDIT_RULES("/role/credit.html"), //信用积分规则
        COST_RULES("/role/pay.html"), //计费规则

        RED_PACKET_RULES("/redpackets/raiders.html"),//红包攻略
        RED_PACKET_QUESTION("/redpackets/questions.html"),//红包常见问题
        RED_PACKET_AGREEMENT("/redpackets/private.html"),//红包协议
        RECHARGE_AGREEMENT("/charge/private.html"),//充值协议
        INVITE_RULES("/role/Invitation.html"), //邀请规则

        /**
         * This path already ends in "?key=", so a key value has to be added directly after
         * toString(). A second "?"-based query added after it would be appended as it is.
         */
        TRAVEL_DETAILS("/share/shareLocation.html?key="), //  游记详情


        USE_BIKE("/api/ride/beginRide.do"),//骑车
        USE_BIKE_RETURN("/api/ride/beginRideReturn.do"),//还车
        USE_ORDER_DETAILS("/api/orderDetail/getOrderDetail.do"),//订单详情
        RIDE_PAY_INFO("/api/orderDetail/getPayDetail.do"),//获取支付信息
        RIDE_PAY_SUBMIT("/api/orderDetail/confirmPay.do"),//确认支付
        INVITE_FRIEND("/api/loginUser/getShareInfo.do"),// 获取分享信息
        USER_AGREEMENT("/regist/private.html"),// 用户协议
        USE_BIKE_RULE("/ride/service.html"),// 用车规则
        USE_EXPLAIN("/ride/use.html"),// 用车说明
        RIDE_AGE("/ride/age.html"),// 用车年龄
        ADVERTISEMENT("/api/advertisement/getAdvertisement.do"),//获取广告
        VERSION_UPDATE("/api/version/getVersionInfo.do"),//版本更新
        FIRST_PAGE_AD("/api/advertisement/getIndexAdvertisement.do");//首页广告


        /**
         * The key holds the path, and it is fixed when each constant is built.
         */
        private final String key;

        Api(String key) {
            this.key = key;
        }

        /**
         * This returns the path rather than the constant name. For example, HOST + LOGIN_MOBILE
         * gives HOST followed by "/api/loginUser/mobileLogin.do".
         */
        @Override
        public String toString() {
            return key;
        }

    }


}
