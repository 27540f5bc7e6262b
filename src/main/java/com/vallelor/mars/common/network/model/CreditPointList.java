/*
 * Wraps a list of CreditPointBean items in one data field; getData returns null until something
 * sets it.
 */
package com.vallelor.mars.common.network.model;

import java.util.List;

public class CreditPointList {

    private List<CreditPointBean> data;

    public List<CreditPointBean> getData() {
        return data;
    }

    public void setData(List<CreditPointBean> data) {
        this.data = data;
    }
}
