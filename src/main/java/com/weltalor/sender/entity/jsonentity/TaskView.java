package com.weltalor.sender.entity.jsonentity;

/**
 * One past task in the history list. orders is the number of orders; time is epoch millis;
 * income is a decimal string.
 */
public class TaskView {
    private String taskId;
    private int orders;
    private long time;
    private String income;
    private String taskStatus;

    public String getTaskId() {
        return taskId;
    }

    public int getOrders() {
        return orders;
    }

    public long getTime() {
        return time;
    }

    public String getIncome() {
        return income;
    }

    public String getTaskStatus() {
        return taskStatus;
    }
}
