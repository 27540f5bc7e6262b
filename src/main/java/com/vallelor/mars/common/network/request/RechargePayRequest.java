/*
 * Groups user id, charge type id and token strings for one request; the constructor sets all
 * three, and each has a getter and setter.
 */
package com.vallelor.mars.common.network.request;

public class RechargePayRequest {
    /**
     * Arguments are stored as given with no checks, so null or empty values pass through
     * unchanged.
     */
    public RechargePayRequest(String userId, String chargeTypeId,String token) {
        this.userId = userId;
        this.chargeTypeId = chargeTypeId;

        this.token = token;
    }

    /**
     * userId : String
     * chargeTypeId : String
     * token : String
     */

    private String userId;
    private String chargeTypeId;
    private String token;

    public String getUserId() {
        return userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChargeTypeId() {
        return chargeTypeId;
    }

    public void setChargeTypeId(String chargeTypeId) {
        this.chargeTypeId = chargeTypeId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
