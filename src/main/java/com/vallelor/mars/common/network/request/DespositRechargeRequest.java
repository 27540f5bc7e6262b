/*
 * Request body for paying a deposit of the given amount, with the login pair.
 */
package com.vallelor.mars.common.network.request;

public class DespositRechargeRequest {

    /**
     * Unlike most requests here, token comes after the amount, so check the argument order; the
     * amount is a string sent exactly as given, e.g. "99" stays "99".
     */
    public DespositRechargeRequest(String userId, String price, String token) {
        this.userId = userId;
        this.price = price;
        this.token = token;
    }

    /**
     * userId : String
     * price : String
     * token : String
     */

    private String userId;//用户ID
    private String price;//押金金额
    private String token;//登录令牌

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
