/*
 * Holds one problem category that a user can pick when reporting: its id and name.
 */
package com.vallelor.mars.common.network.model;

public class ReportTypeBean {

    /**
     * The id is a long, so values past the int range still fit.
     */
    private long reportCategoryId;//问题类型ID
    private String reportCategoryName;//问题类型名称

    public long getReportCategoryId() {
        return reportCategoryId;
    }

    public void setReportCategoryId(long reportCategoryId) {
        this.reportCategoryId = reportCategoryId;
    }

    public String getReportCategoryName() {
        return reportCategoryName;
    }

    public void setReportCategoryName(String reportCategoryName) {
        this.reportCategoryName = reportCategoryName;
    }
}
