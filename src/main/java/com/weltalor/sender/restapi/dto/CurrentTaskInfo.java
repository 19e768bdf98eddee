package com.weltalor.sender.restapi.dto;

/**
 * The task a sender is working on. taskStatus and taskType are codes such as FETCHING or
 * MergeTask; remark may be null.
 */
public class CurrentTaskInfo {
    private String taskId;
    private String taskStatus;
    private String taskType;
    private String remark;

    public String getTaskId() {
        return taskId;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getRemark() {
        return remark;
    }
}
