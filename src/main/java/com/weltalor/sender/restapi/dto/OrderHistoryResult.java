package com.weltalor.sender.restapi.dto;

import com.weltalor.sender.entity.jsonentity.OrderHistory;

import java.util.List;

/**
 * The orders of one past task; status 1 means data holds them.
 */
public class OrderHistoryResult {
    private int status;
    private String msg;
    private List<OrderHistory> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<OrderHistory> getData() {
        return data;
    }
}
