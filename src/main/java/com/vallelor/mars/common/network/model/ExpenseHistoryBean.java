/*
 * Holds one spending record: ride order, bike number, sum paid and creation time, all as the
 * server's text.
 */
package com.vallelor.mars.common.network.model;

public class ExpenseHistoryBean {

    private String rideOrderId;//骑行订单ID
    private String bicycleNo;//单车编号
    /**
     * realPay is text, so totals over records need each value parsed first.
     */
    private String realPay;//实付金额
    /**
     * The time is shown as sent; no date parsing is done here.
     */
    private String createTimeStr;//创建时间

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

    public String getRealPay() {
        return realPay;
    }

    public void setRealPay(String realPay) {
        this.realPay = realPay;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }
}
