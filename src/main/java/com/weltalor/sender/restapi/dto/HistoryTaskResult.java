package com.weltalor.sender.restapi.dto;

import com.weltalor.sender.entity.jsonentity.TaskView;

import java.util.List;

/**
 * One page of past tasks; status 1 means data holds the rows.
 */
public class HistoryTaskResult {
    private int status;
    private String msg;
    private List<TaskView> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<TaskView> getData() {
        return data;
    }
}
