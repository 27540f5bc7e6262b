/*
 * Request body for real-name verification: it sends the person's name and ID card number together
 * with the login pair.
 */
package com.vallelor.mars.common.network.request;

public class AuthenticateRequest {

    /**
     * All four parameters are strings in field order, so swapped arguments still compile; pass
     * userId first and idCardNo last.
     */
    public AuthenticateRequest(String userId, String token, String realName, String idCardNo) {
        this.userId = userId;
        this.token = token;
        this.realName = realName;
        this.idCardNo = idCardNo;
    }

    /**
     * userId : String
     * token : String
     * realName : String
     * idCardNo : String
     */

    private String userId;//用户ID
    private String token;//登录令牌
    private String realName;//真实姓名
    private String idCardNo;//身份证号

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

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }
}
