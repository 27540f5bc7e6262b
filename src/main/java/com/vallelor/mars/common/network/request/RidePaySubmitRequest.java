/*
 * Request body that pays a ride order: it carries the login pair, the order id, the chosen pay
 * method, a coupon id and the current position.
 */
package com.vallelor.mars.common.network.request;

public class RidePaySubmitRequest {

    /**
     * Seven arguments, six of them strings; payType is the only int, and the strings must follow
     * field order because swapping any two of them still compiles.
     */
    public RidePaySubmitRequest(String userId, String token, String rideOrderId, int payType, String userCouponId, String lat, String lng) {
        this.userId = userId;
        this.token = token;
        this.rideOrderId = rideOrderId;
        this.payType = payType;
        this.userCouponId = userCouponId;
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * userId : String
     * token : String
     * rideOrderId : String
     * payType : int
     * userCouponId : String
     * lat : String
     * lng : String
     */

    private String userId;//用户ID
    private String token;//登录令牌
    private String rideOrderId;//骑行订单ID
    /**
     * An int, so it is always serialized, even when it is 0.
     */
    private int payType;//支付方式
    /**
     * When no coupon is used, passing null leaves this key out of the body, as with other null
     * fields.
     */
    private String userCouponId;//优惠券id
    private String lat;//纬度
    /**
     * Like lat, sent as the caller's string; the constructor takes lat before lng.
     */
    private String lng;//经度

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRideOrderId() {
        return rideOrderId;
    }

    public void setRideOrderId(String rideOrderId) {
        this.rideOrderId = rideOrderId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
