package com.weltalor.sender.restapi.result;

import com.weltalor.sender.restapi.dto.WithdrawRecord;

import java.util.List;

/**
 * One page of withdrawal records; status 1 means data holds the page's rows.
 */
public class WithdrawRecordResult {
    private int status;
    private String msg;
    private List<WithdrawRecord> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<WithdrawRecord> getData() {
        return data;
    }
}
