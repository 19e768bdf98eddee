package com.weltalor.sender.restapi.result;

import com.weltalor.sender.restapi.dto.AmerceDTO;

import java.util.List;

/**
 * One page of fines (deductions); status 1 means data holds the page's rows.
 */
public class AmerceRecordResult {
    private int status;
    private String msg;
    private List<AmerceDTO> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<AmerceDTO> getData() {
        return data;
    }
}
