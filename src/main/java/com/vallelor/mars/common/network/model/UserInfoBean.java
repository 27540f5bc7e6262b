/*
 * Profile of the signed-in user: display fields, credit points, verification, deposit and order
 * flags. It has only getters and setters, and no value is checked or converted here.
 */
package com.vallelor.mars.common.network.model;

public class UserInfoBean {

    private String userAvatar;//头像
    private String nickName;//昵称
    private int userPoint;//信用积分
    /**
     * Kept as text in the noted form; nothing here parses it as a date, so a malformed value
     * passes through unchanged.
     */
    private String birthday;//生日 yyyy-MM-dd
    private String mobileAccount;//手机号
    /**
     * The int flags default to 0 when a field is absent from the JSON, so a missing isAuthenticate
     * reads as not verified, a missing gender as unset and a missing depositStatus as unpaid.
     */
    private int isAuthenticate;//是否实名认证 0否 1是
    private int gender;//性别 0未设置 1男 2女 3保密
    private int depositStatus;//押金状态 0未交
    /**
     * Kept as an int rather than a boolean, like the other flags, so callers compare it against
     * numbers.
     */
    private int isHaveOrder;//是否有订单

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getUserPoint() {
        return userPoint;
    }

    public void setUserPoint(int userPoint) {
        this.userPoint = userPoint;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMobileAccount() {
        return mobileAccount;
    }

    public void setMobileAccount(String mobileAccount) {
        this.mobileAccount = mobileAccount;
    }

    public int getIsAuthenticate() {
        return isAuthenticate;
    }

    public void setIsAuthenticate(int isAuthenticate) {
        this.isAuthenticate = isAuthenticate;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(int depositStatus) {
        this.depositStatus = depositStatus;
    }

    public int getIsHaveOrder() {
        return isHaveOrder;
    }

    public void setIsHaveOrder(int isHaveOrder) {
        this.isHaveOrder = isHaveOrder;
    }
}
