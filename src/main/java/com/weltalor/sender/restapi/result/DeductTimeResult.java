package com.weltalor.sender.restapi.result;

import com.weltalor.sender.restapi.dto.DeductTimeDTO;

/**
 * Deadlines for one order; status 1 means data is set.
 */
public class DeductTimeResult {
    private int status;
    private String msg;
    private DeductTimeDTO data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DeductTimeDTO getData() {
        return data;
    }
}
