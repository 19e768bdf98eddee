package com.weltalor.sender.restapi.result;

import com.weltalor.sender.restapi.dto.UserBasicInfo;

/**
 * The sender's basic profile; status 1 means data is set.
 */
public class UserInfoResult {
    private int status;
    private String msg;
    private UserBasicInfo data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public UserBasicInfo getData() {
        return data;
    }
}
