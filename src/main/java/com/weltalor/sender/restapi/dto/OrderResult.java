package com.weltalor.sender.restapi.dto;

import com.weltalor.sender.entity.jsonentity.Order;

/**
 * The next order to fetch or send. Status 1 with null data means the task is not ready yet.
 */
public class OrderResult {
    private int status;
    private String msg;
    private Order data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Order getData() {
        return data;
    }
}
