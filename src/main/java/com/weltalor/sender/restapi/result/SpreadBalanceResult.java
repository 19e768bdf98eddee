/*
 * Wrapper of the spread balance reply. Read data only when status is 1; for any other status it
 * may be null.
 */
package com.weltalor.sender.restapi.result;

import com.weltalor.sender.restapi.dto.SpreadBalance;

/**
 * Spread account balance; status 1 means data is set.
 */
public class SpreadBalanceResult {
    private int status;
    private String msg;
    private SpreadBalance data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public SpreadBalance getData() {
        return data;
    }
}
