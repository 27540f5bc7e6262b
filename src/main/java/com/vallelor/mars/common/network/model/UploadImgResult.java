/*
 * Result of an image upload: the uploaded images' addresses and ids.
 */
package com.vallelor.mars.common.network.model;

import java.util.List;

public class UploadImgResult {

    /**
     * Setters keep the caller's list itself, not a copy; picIds has the same List<Long> type as
     * UploadQuetionRequestion's picIds, so it can be handed over as is.
     */
    private List<String> picUrls;//图片地址
    private List<Long> picIds;//图片ID

    public List<String> getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(List<String> picUrls) {
        this.picUrls = picUrls;
    }

    public List<Long> getPicIds() {
        return picIds;
    }

    public void setPicIds(List<Long> picIds) {
        this.picIds = picIds;
    }
}
