package com.weltalor.sender.restapi.result;

/**
 * Reply to a registration; callers read only status and msg.
 */
public class RegisterResult {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
