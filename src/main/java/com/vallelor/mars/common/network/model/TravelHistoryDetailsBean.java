/*
 * Holds the detail of one finished ride: avatar, sum paid, ride time, bike number, start time and
 * the track as a list of points.
 */
package com.vallelor.mars.common.network.model;

import java.util.List;

public class TravelHistoryDetailsBean {

    private String avatarUrl;//头像
    private String realPay;//实付金额
    /**
     * rideTime is text as sent; no unit is fixed here.
     */
    private String rideTime;//骑行时长
    private String bicycleNo;//单车编号
    private String beginTime;//骑行开始时间
    /**
     * Points keep the order of the JSON array; a reply without the list leaves this null, not
     * empty.
     */
    private List<LocationListBean> locationList;//骑行轨迹

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getRealPay() {
        return realPay;
    }

    public void setRealPay(String realPay) {
        this.realPay = realPay;
    }

    public String getRideTime() {
        return rideTime;
    }

    public void setRideTime(String rideTime) {
        this.rideTime = rideTime;
    }

    public String getBicycleNo() {
        return bicycleNo;
    }

    public void setBicycleNo(String bicycleNo) {
        this.bicycleNo = bicycleNo;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public List<LocationListBean> getLocationList() {
        return locationList;
    }

    public void setLocationList(List<LocationListBean> locationList) {
        this.locationList = locationList;
    }

    /**
     * Static so Gson can create each point without an outer TravelHistoryDetailsBean instance.
     */
    public static class LocationListBean {
        /**
         * Coordinates are text; a map needs them parsed to numbers first.
         */
        private String lat;//纬度
        private String lng;//经度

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
}
