/*
 * Wraps a list of RedPacketBean entries in one data field, which getData returns as null until it
 * is set.
 */
package com.vallelor.mars.common.network.model;

import java.util.List;

/****
 *  红包列表
 */
public class RedPacketListBean {

    private List<RedPacketBean> data;

    public List<RedPacketBean> getData() {
        return data;
    }

    public void setData(List<RedPacketBean> data) {
        this.data = data;
    }
}
