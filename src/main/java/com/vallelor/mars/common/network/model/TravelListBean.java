/*
 * Wraps a list of TravelBean entries in a single data field with plain accessors.
 */
package com.vallelor.mars.common.network.model;

import java.util.List;

public class TravelListBean {

    private List<TravelBean> data;

    public List<TravelBean> getData() {
        return data;
    }

    public void setData(List<TravelBean> data) {
        this.data = data;
    }
}
