/*
 * Sends the app's current version name, and no login pair, for an update check.
 */
package com.vallelor.mars.common.network.request;

public class VersionSearchRequest {

    public VersionSearchRequest(String versionName) {
        // Sent as given; any comparison with newer versions happens outside this class.
        this.versionName = versionName;
    }

    /**
     * versionName : String
     */

    private String versionName;//当前版本名

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
