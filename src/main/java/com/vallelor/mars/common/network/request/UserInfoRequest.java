/*
 * Request body made only of the login pair, userId and token, with no other field.
 */
package com.vallelor.mars.common.network.request;

public class UserInfoRequest {

    /**
     * Both arguments are strings, and userId goes first.
     */
    public UserInfoRequest(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    /**
     * userId : String
     * token : String
     */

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
