/*
 * Login body built from an outside account: the account's id, nickname and avatar.
 */
package com.vallelor.mars.common.network.request;

public class ThirdPartyLoginRequest {

    /**
     * Unlike most requests here, it carries no userId or token; openId names the account, and all
     * three values are sent as given.
     */
    public ThirdPartyLoginRequest(String openId, String userName, String avatar) {
        this.openId = openId;
        this.userName = userName;
        this.avatar = avatar;
    }

    /**
     * openId : String
     * userName : String
     * avatar : String
     */

    private String openId;//第三方用户ID
    private String userName;//第三方昵称
    private String avatar;//第三方头像

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
