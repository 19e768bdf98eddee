package com.weltalor.sender.restapi.result;

import com.weltalor.sender.restapi.dto.CustomerSpreadVO;

/**
 * One page of spread customers; status 1 means data is set.
 */
public class CustomerSpreadResult {
    private int status;
    private String msg;
    private CustomerSpreadVO data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public CustomerSpreadVO getData() {
        return data;
    }
}
