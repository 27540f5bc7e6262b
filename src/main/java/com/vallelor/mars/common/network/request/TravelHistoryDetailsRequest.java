/*
 * Pairs a ride order id with a token as one request value; the constructor sets both, and the
 * accessors read or replace each.
 */
package com.vallelor.mars.common.network.request;

public class TravelHistoryDetailsRequest  {
    /**
     * Both strings are stored as given, and nothing is validated here.
     */
    public TravelHistoryDetailsRequest(String rideOrderId, String token) {
        this.rideOrderId = rideOrderId;
        this.token = token;
    }

    /**
     * rideOrderId : String
     * token : String
     */

    private String rideOrderId;
    private String token;

    public String getRideOrderId() {
        return rideOrderId;
    }

    public void setRideOrderId(String rideOrderId) {
        this.rideOrderId = rideOrderId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
