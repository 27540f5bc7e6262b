package com.vallelor.mars.common.network.request;

/**
 * Either qrCode or bicycleNo is set and the other is null, which Gson leaves out.
 */
public class UseBikeRequest {

    public UseBikeRequest(String userId, String qrCode, String bicycleNo, String lat, String lng, String confirm, String token) {
        this.userId = userId;
        this.qrCode = qrCode;
        this.bicycleNo = bicycleNo;
        this.lat = lat;
        this.lng = lng;
        this.confirm = confirm;
        this.token = token;
    }

    /**
     * userId : String
     * qrCode : String
     * bicycleNo : String
     * lat : String
     * lng : String
     * confirm : String
     * token : String
     */

    private String userId;//用户ID
    private String qrCode;//扫码内容
    private String bicycleNo;//单车编号
    private String lat;//纬度
    private String lng;//经度
    private String confirm;//距离超过1公里仍确认用车 0否 1是
    private String token;//登录令牌

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getBicycleNo() {
        return bicycleNo;
    }

    public void setBicycleNo(String bicycleNo) {
        this.bicycleNo = bicycleNo;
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

    public String getConfirm() {
        return confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
