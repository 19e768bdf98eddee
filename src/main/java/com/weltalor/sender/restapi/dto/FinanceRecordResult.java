package com.weltalor.sender.restapi.dto;

import java.util.List;

/**
 * One page of income and expense records; status 1 means data holds the rows.
 */
public class FinanceRecordResult {
    private int status;
    private String msg;
    private List<FinanceDTO> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<FinanceDTO> getData() {
        return data;
    }
}
