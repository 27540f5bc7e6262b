package com.vallelor.mars.common.network.request;

/**
 * Only the value being edited is set; the others are null and Gson leaves them out.
 */
public class EditUserInfoRequest {

    public EditUserInfoRequest(String userId, String token, String mobileAccount, String gender, String nickName, String birthday) {
        this.userId = userId;
        this.token = token;
        this.mobileAccount = mobileAccount;
        this.gender = gender;
        this.nickName = nickName;
        this.birthday = birthday;
    }

    /**
     * userId : String
     * token : String
     * mobileAccount : String
     * gender : String
     * nickName : String
     * birthday : String
     */

    private String userId;//用户ID
    private String token;//登录令牌
    private String mobileAccount;//手机号
    private String gender;//性别 1男 2女
    private String nickName;//昵称
    private String birthday;//生日 yyyy-MM-dd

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

    public String getMobileAccount() {
        return mobileAccount;
    }

    public void setMobileAccount(String mobileAccount) {
        this.mobileAccount = mobileAccount;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
