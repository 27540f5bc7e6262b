/*
 * Holds what a login reply carries: user id, token, nickname and the phone binding flag;
 * ThirdPartyLoginBean reuses it unchanged.
 */
package com.vallelor.mars.common.network.model;

public class LoginResultBean {

    private String userId;//用户ID
    private String token;//登录令牌
    private String nickName;//昵称
    /**
     * Gson matches JSON keys to field names, so this field reads the key spelled moblieStatus; a
     * missing key gives 0.
     */
    private int moblieStatus;//是否绑定手机 1是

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getMoblieStatus() {
        return moblieStatus;
    }

    public void setMoblieStatus(int moblieStatus) {
        this.moblieStatus = moblieStatus;
    }
}
