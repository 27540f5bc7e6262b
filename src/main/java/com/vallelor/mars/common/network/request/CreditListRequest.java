/*
 * Asks for one page of the user's credit record, with the login pair.
 */
package com.vallelor.mars.common.network.request;

public class CreditListRequest {

    public CreditListRequest(String userId, String token, int index) {
        this.userId = userId;
        this.token = token;
        this.index = index;
    }

    /**
     * userId : String
     * token : String
     * index : int
     */

    private String userId;//用户ID
    private String token;//登录令牌
    /**
     * An int, so it is always serialized, 0 included; page 0 is the first page, and the next page
     * is index + 1, e.g. 2 after 1.
     */
    private int index;//页码，从0开始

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

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
