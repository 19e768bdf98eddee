package com.weltalor.sender.restapi.dto;

/**
 * One withdrawal; status 1 means data is set.
 */
public class WithdrawDetailResult {
    private int status;
    private String msg;
    private WithdrawDetail data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public WithdrawDetail getData() {
        return data;
    }
}
