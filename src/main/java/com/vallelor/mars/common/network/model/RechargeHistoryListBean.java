/*
 * Wraps a list of RechargeHistoryBean records. The only constructor takes the list up front, and
 * setData can replace it later.
 */
package com.vallelor.mars.common.network.model;

import java.util.List;

public class RechargeHistoryListBean {

    private List<RechargeHistoryBean> data;

    public RechargeHistoryListBean(List<RechargeHistoryBean> data) {
        this.data = data;
    }

    public List<RechargeHistoryBean> getData() {
        return data;
    }

    public void setData(List<RechargeHistoryBean> data) {
        this.data = data;
    }
}
