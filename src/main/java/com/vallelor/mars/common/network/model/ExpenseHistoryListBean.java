/*
 * Holds a list of ExpenseHistoryBean entries in a single data field, which stays null until
 * setData or another writer fills it.
 */
package com.vallelor.mars.common.network.model;

import java.util.List;

public class ExpenseHistoryListBean {

    private List<ExpenseHistoryBean> data;

    public List<ExpenseHistoryBean> getData() {
        return data;
    }

    public void setData(List<ExpenseHistoryBean> data) {
        this.data = data;
    }
}
