package com.weltalor.sender.restapi.dto;

/**
 * Login reply; status 1 means data holds the sender id and its tokens.
 */
public class LoginResult {
    private int status;
    private String msg;
    private YksToken data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public YksToken getData() {
        return data;
    }
}
