/*
 * Holds the fields a WeChat app payment needs. Its field names match WeChat's lowercase keys, so
 * each field maps one to one onto a key.
 */
package com.vallelor.mars.common.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat app-pay parameters under WeChat's own keys.
 */
public class WXMap {

    private String appid;//应用ID
    private String partnerid;//商户号
    private String prepayid;//预支付交易会话ID
    private String noncestr;//随机字符串
    /**
     * Kept as a string exactly as received, so no numeric conversion takes place.
     */
    private String timestamp;//时间戳
    /**
     * package is a Java keyword, so the field is named packageX, and Gson maps it to the JSON key
     * "package" both when reading and when writing.
     */
    @SerializedName("package")
    private String packageX;//扩展字段
    private String sign;//签名

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
