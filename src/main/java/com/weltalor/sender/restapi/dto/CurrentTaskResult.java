package com.weltalor.sender.restapi.dto;

/**
 * The sender's task in progress; a status other than 1 means there is none.
 */
public class CurrentTaskResult {
    private int status;
    private CurrentTaskInfo data;

    public int getStatus() {
        return status;
    }

    public CurrentTaskInfo getData() {
        return data;
    }
}
