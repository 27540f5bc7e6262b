/*
 * Wraps a list of BikeTicketBean items in a single data field with a plain getter and setter.
 */
package com.vallelor.mars.common.network.model;

import java.util.List;

public class BikeTicketListBean {

    private List<BikeTicketBean> data;

    public List<BikeTicketBean> getData() {
        return data;
    }

    public void setData(List<BikeTicketBean> data) {
        this.data = data;
    }
}
