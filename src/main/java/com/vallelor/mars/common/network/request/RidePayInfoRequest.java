/*
 * Asks for the payment details of one ride order, named by rideOrderId, with the login pair.
 */
package com.vallelor.mars.common.network.request;

public class RidePayInfoRequest {

    public RidePayInfoRequest(String userId, String token, String rideOrderId) {
        this.userId = userId;
        this.token = token;
        this.rideOrderId = rideOrderId;
    }

    /**
     * userId : String
     * token : String
     * rideOrderId : String
     */

    private String userId;//用户ID
    private String token;//登录令牌
    /**
     * RidePaySubmitRequest has a field of the same name and type, so one order id value can serve
     * both requests.
     */
    private String rideOrderId;//骑行订单ID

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

    public String getRideOrderId() {
        return rideOrderId;
    }

    public void setRideOrderId(String rideOrderId) {
        this.rideOrderId = rideOrderId;
    }
}
