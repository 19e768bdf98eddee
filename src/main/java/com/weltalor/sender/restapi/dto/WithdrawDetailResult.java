package com.weltalor.sender.restapi.dto;

/**
 * One withdrawal; status 1 means data is set.
 */
public class WithdrawDetailResult {
    private int status;
    private WithdrawDetail data;

    public int getStatus() {
        return status;
    }

    public WithdrawDetail getData() {
        return data;
    }
}
