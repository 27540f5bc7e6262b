/*
 * Holds one ride in the trip list along with the text and picture used to share it.
 */
package com.vallelor.mars.common.network.model;

public class TravelBean {

    /**
     * The first four fields describe the ride; title, subTitle and shareImage are for sharing it.
     */
    private String rideOrderId;//骑行订单ID
    private String bicycleNo;//单车编号
    private String startRideTime;//骑行开始时间
    /**
     * realPay and startRideTime stay as the server's text, so sums or date math need parsing
     * first.
     */
    private String realPay;//实付金额
    private String title;//分享标题
    private String subTitle;//分享副标题
    /**
     * shareImage holds the picture address as text, not image data.
     */
    private String shareImage;//分享图片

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

    public String getStartRideTime() {
        return startRideTime;
    }

    public void setStartRideTime(String startRideTime) {
        this.startRideTime = startRideTime;
    }

    public String getRealPay() {
        return realPay;
    }

    public void setRealPay(String realPay) {
        this.realPay = realPay;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }
}
