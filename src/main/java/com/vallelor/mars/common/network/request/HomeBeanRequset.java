/*
 * Carries a student id and a timestamp string, both set by the constructor.
 */
package com.vallelor.mars.common.network.request;

public class HomeBeanRequset {

    /**
     * This is a boxed Integer, so it may be null.
     */
    private Integer studentId;

    public HomeBeanRequset(Integer studentId,String time_stamp)
    {
        this.studentId = studentId;
        this.time_stamp =time_stamp;
    }

    private String time_stamp;

    public Integer getStudentId() {
        return studentId;
    }

    public void setStudentId(Integer studentId) {
        this.studentId = studentId;
    }

}
