package com.weltalor.sender.restapi.dto;

/**
 * Request body reporting a problem with one order of a task.
 */
public class FeedBackDTO {
    private String content;
    private String orderId;
    private String taskId;

    public void setContent(String content) {
        this.content = content;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
