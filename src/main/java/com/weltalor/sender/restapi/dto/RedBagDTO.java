package com.weltalor.sender.restapi.dto;

/**
 * Reply to the end-of-task preview; data is the finished task with its order count and income.
 */
public class RedBagDTO {
    private int status;
    private String msg;
    private PushTaskDTO data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public PushTaskDTO getData() {
        return data;
    }
}
