/*
 * Answer to an update check: whether a newer build exists, where to download it and its version
 * code.
 */
package com.vallelor.mars.common.network.model;

public class VersionSearchBean {

    /**
     * A string rather than a flag, so test it with "1".equals(isUpdate), which also treats a
     * missing value (null) as no update.
     */
    private String isUpdate;//是否有新版本 1是
    private String downloadUrl;//下载地址
    private String versionCode;//新版本号

    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
