/*
 * Bundles a student id and a timestamp as public strings, read and written directly without
 * accessors.
 */
package com.vallelor.mars.common.network.request;

public class UploadRequset {
    public  String studentId;
    public  String time_stamp;

    public  UploadRequset(String studentId,String time_stamp)
    {
        this.studentId = studentId;
        this.time_stamp =time_stamp;
    }
}
