/*
 * Wraps RechargeSelectTypeBean choices in a single data list, which stays null until setData or
 * another writer fills it.
 */
package com.vallelor.mars.common.network.model;

import java.util.List;

public class RechargeSelectTypeList {

    private List<RechargeSelectTypeBean> data;

    public List<RechargeSelectTypeBean> getData() {
        return data;
    }

    public void setData(List<RechargeSelectTypeBean> data) {
        this.data = data;
    }
}
