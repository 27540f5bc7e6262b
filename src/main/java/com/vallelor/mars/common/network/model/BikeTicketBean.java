/*
 * Holds one user coupon as the server sends it, with its amount, name, valid period and use
 * status.
 */
package com.vallelor.mars.common.network.model;

public class BikeTicketBean {

    private String userCouponId;//优惠券id
    /**
     * The amount is text, so any sum or comparison must parse it first.
     */
    private String price;//减免金额
    private String name;//名称
    private String beginTimeStr;//开始时间
    private String endTimeStr;//结束时间
    /**
     * A reply without status reads 0 and so counts as unused; values other than 0, 1 and 2 have no
     * meaning given here.
     */
    private int status;//状态 0未使用 1已使用 2已过期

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBeginTimeStr() {
        return beginTimeStr;
    }

    public void setBeginTimeStr(String beginTimeStr) {
        this.beginTimeStr = beginTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
