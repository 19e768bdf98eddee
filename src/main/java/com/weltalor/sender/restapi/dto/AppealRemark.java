/*
 * Holds a single appeal remark string, read and written through a plain getter and setter.
 */
package com.weltalor.sender.restapi.dto;

public class AppealRemark {
    private String appealRemark;

    public String getAppealRemark() {
        return appealRemark;
    }

    public void setAppealRemark(String appealRemark) {
        this.appealRemark = appealRemark;
    }
}
