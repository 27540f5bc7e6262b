/*
 * Request body that sends a ride record id back with the login pair.
 */
package com.vallelor.mars.common.network.request;

public class UseBikeReturnRequest {

    /**
     * logId comes first here, unlike the userId-first order used elsewhere; its value is the one
     * UseBikeOrder carries.
     */
    public UseBikeReturnRequest(String logId, String userId, String token) {
        this.logId = logId;
        this.userId = userId;
        this.token = token;
    }

    /**
     * logId : String
     * userId : String
     * token : String
     */

    private String logId;//用车记录ID
    private String userId;//用户ID
    private String token;//登录令牌

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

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
