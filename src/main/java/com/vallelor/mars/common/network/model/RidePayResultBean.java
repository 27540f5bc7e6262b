/*
 * A plain holder for the outcome of a ride payment: order id, bicycle number, ride duration and
 * three money figures as strings, plus an int flag. It has no Parcelable support and no logic, so
 * each value comes back exactly as it was set.
 */
package com.vallelor.mars.common.network.model;

public class RidePayResultBean {
    private String rideOrderId;//	骑行订单ID				STRING
    private String bicycleNo;//	自行车编号				STRING
    private String rideTime;//	骑行时长				STRING
    /**
     * realPay, couponPay and redPacketsPrice are independent strings; nothing here checks that
     * they are numeric or that they add up.
     */
    private String realPay;//	实际支付				STRING
    private String couponPay;//	优惠劵抵扣				STRING
    private int isRedPackets;//	是否有红包				INT
    private String redPacketsPrice;//	红包额度				STRING


    public String getRideOrderId() {
        return rideOrderId;
    }

    public void setRideOrderId(String rideOrderId) {
        this.rideOrderId = rideOrderId;
    }

    public String getBicycleNo() {
        return bicycleNo;
    }

    public void setBicycleNo(String bicycleNo) {
        this.bicycleNo = bicycleNo;
    }

    public String getRideTime() {
        return rideTime;
    }

    public void setRideTime(String rideTime) {
        this.rideTime = rideTime;
    }

    public String getRealPay() {
        return realPay;
    }

    public void setRealPay(String realPay) {
        this.realPay = realPay;
    }

    public String getCouponPay() {
        return couponPay;
    }

    public void setCouponPay(String couponPay) {
        this.couponPay = couponPay;
    }

    public int getIsRedPackets() {
        return isRedPackets;
    }

    public void setIsRedPackets(int isRedPackets) {
        this.isRedPackets = isRedPackets;
    }

    public String getRedPacketsPrice() {
        return redPacketsPrice;
    }

    public void setRedPacketsPrice(String redPacketsPrice) {
        this.redPacketsPrice = redPacketsPrice;
    }
}
