/*
 * Request body that sends the login pair together with the current position.
 */
package com.vallelor.mars.common.network.request;

public class GetDespositRequest {

    public GetDespositRequest(String userId, String token, String lat, String lng) {
        this.userId = userId;
        this.token = token;
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * userId : String
     * token : String
     * lat : String
     * lng : String
     */

    private String userId;//用户ID
    private String token;//登录令牌
    /**
     * Coordinates travel as strings in whatever form the caller formats them; the constructor
     * takes lat before lng, and swapping them still compiles because both are strings.
     */
    private String lat;//纬度
    private String lng;//经度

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

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
