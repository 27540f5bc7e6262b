/*
 * A plain holder for ride payment figures: ids, start time, duration and several money amounts,
 * all as strings, plus an int flag. Unlike OrderDetailDataBean it does not implement Parcelable,
 * so it cannot be written into a Parcel directly. Next to the amount owed it adds a coupon id, a
 * coupon deduction and the amount actually paid.
 */
package com.vallelor.mars.common.network.model;

public class RidePayInfoBean {

    private String rideOrderId;//	骑行订单ID				STRING
    private String bicycleId;//	单车ID				STRING
    private String bicycleNo;//	单车编号			STRING
    private String startRideTime;//	骑行开始时间			STRING
    private String rideTime;//	骑行时长			STRING
    /**
     * Amounts stay as strings, so any arithmetic between needPay, price and realPay needs parsing
     * by the caller; this class has no logic that relates them.
     */
    private String needPay;//	骑行金额			STRING
    /**
     * An int flag with no range check; any value a caller sets is kept as it is.
     */
    private int isRedPackets;// 红包使用状态
    private String userCouponId;// 优惠券id
    private String price;// 优惠券减免金额
    private String realPay;// 实付金额

    public String getRealPay() {
        return realPay;
    }

    public void setRealPay(String realPay) {
        this.realPay = realPay;
    }

    public String getRideOrderId() {
        return rideOrderId;
    }

    public void setRideOrderId(String rideOrderId) {
        this.rideOrderId = rideOrderId;
    }

    public String getBicycleId() {
        return bicycleId;
    }

    public void setBicycleId(String bicycleId) {
        this.bicycleId = bicycleId;
    }

    public String getBicycleNo() {
        return bicycleNo;
    }

    public void setBicycleNo(String bicycleNo) {
        this.bicycleNo = bicycleNo;
    }

    public String getStartRideTime() {
        return startRideTime;
    }

    public void setStartRideTime(String startRideTime) {
        this.startRideTime = startRideTime;
    }

    public String getRideTime() {
        return rideTime;
    }

    public void setRideTime(String rideTime) {
        this.rideTime = rideTime;
    }

    public String getNeedPay() {
        return needPay;
    }

    public void setNeedPay(String needPay) {
        this.needPay = needPay;
    }

    public int getIsRedPackets() {
        return isRedPackets;
    }

    public void setIsRedPackets(int isRedPackets) {
        this.isRedPackets = isRedPackets;
    }

    public String getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
