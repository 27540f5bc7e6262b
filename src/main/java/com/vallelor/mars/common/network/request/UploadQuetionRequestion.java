/*
 * Request body for reporting a bike problem. It combines the bike number, a text description, the
 * ids of uploaded pictures, the chosen problem category ids and the position with the login pair;
 * the picture ids come from a prior image upload.
 */
package com.vallelor.mars.common.network.request;

import java.util.List;

public class UploadQuetionRequestion {

    /**
     * The lists are stored by reference, so changing them after construction and before the body
     * is serialized changes what is sent.
     */
    public UploadQuetionRequestion(String userId, String token, String bicycleNo, String note, List<Long> picIds, List<Long> reportCategoryIds, String lat, String lng) {
        this.userId = userId;
        this.token = token;
        this.bicycleNo = bicycleNo;
        this.note = note;
        this.picIds = picIds;
        this.reportCategoryIds = reportCategoryIds;
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * userId : String
     * token : String
     * bicycleNo : String
     * note : String
     * picIds : List<Long>
     * reportCategoryIds : List<Long>
     * lat : String
     * lng : String
     */

    private String userId;//用户ID
    private String token;//登录令牌
    private String bicycleNo;//单车编号
    private String note;//问题描述
    /**
     * Same type as UploadImgResult.getPicIds(), so ids from an image upload can be passed straight
     * in; an empty list is sent as [], while null leaves the key out.
     */
    private List<Long> picIds;//图片ID
    /**
     * Sent as a JSON array of numbers, e.g. [3, 7] when two categories are chosen.
     */
    private List<Long> reportCategoryIds;//问题类型ID
    private String lat;//纬度
    /**
     * Coordinates are strings; lat precedes lng among the constructor arguments.
     */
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

    public String getBicycleNo() {
        return bicycleNo;
    }

    public void setBicycleNo(String bicycleNo) {
        this.bicycleNo = bicycleNo;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<Long> getPicIds() {
        return picIds;
    }

    public void setPicIds(List<Long> picIds) {
        this.picIds = picIds;
    }

    public List<Long> getReportCategoryIds() {
        return reportCategoryIds;
    }

    public void setReportCategoryIds(List<Long> reportCategoryIds) {
        this.reportCategoryIds = reportCategoryIds;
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
