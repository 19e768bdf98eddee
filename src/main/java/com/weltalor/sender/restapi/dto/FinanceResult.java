package com.weltalor.sender.restapi.dto;

/**
 * The sender's balances; status 1 means data is set.
 */
public class FinanceResult {
    private int status;
    private String msg;
    private Finance data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Finance getData() {
        return data;
    }
}
