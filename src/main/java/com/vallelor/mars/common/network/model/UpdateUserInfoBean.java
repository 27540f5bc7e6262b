/*
 * Holds a user's id and login token, the same pair that the request classes here send alongside
 * their own fields.
 */
package com.vallelor.mars.common.network.model;

public class UpdateUserInfoBean {

    private String userId;//用户ID
    private String token;//登录令牌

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
}
