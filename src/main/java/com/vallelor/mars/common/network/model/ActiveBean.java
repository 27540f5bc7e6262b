/*
 * Holds one activity entry from the server: id, title, picture and link addresses, and its start
 * and end times.
 */
package com.vallelor.mars.common.network.model;

public class ActiveBean {

    /**
     * The id is text, so it is passed on as received rather than as a number.
     */
    private String activityId;//活动ID
    private String title;//标题
    private String imgUrl;//图片地址
    private String linkUrl;//链接地址
    /**
     * Times stay as the server's text, so showing them needs no parsing but comparing them does.
     */
    private String beginTimeStr;//开始时间
    private String endTimeStr;//结束时间

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getBeginTimeStr() {
        return beginTimeStr;
    }

    public void setBeginTimeStr(String beginTimeStr) {
        this.beginTimeStr = beginTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }
}
