/*
 * Request body that redeems a coupon code for the user identified by userId and token.
 */
package com.vallelor.mars.common.network.request;

public class CouponCodeRequest {

    /**
     * All three arguments are strings; the code goes last and is sent as given, with no trimming
     * or checks here.
     */
    public CouponCodeRequest(String userId, String token, String code) {
        this.userId = userId;
        this.token = token;
        this.code = code;
    }

    /**
     * userId : String
     * token : String
     * code : String
     */

    private String userId;//用户ID
    private String token;//登录令牌
    private String code;//优惠码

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
