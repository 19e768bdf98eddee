package com.weltalor.sender.restapi.dto;

/**
 * Preview of a task: its orders and expected income, read from the task DTO.
 */
public class PreviewResult {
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
