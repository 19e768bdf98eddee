package com.weltalor.sender.restapi.result;

import com.weltalor.sender.restapi.dto.SpreadSenderVO;

/**
 * One page of spread senders; status 1 means data is set.
 */
public class SenderSpreadResult {
    private int status;
    private SpreadSenderVO data;

    public int getStatus() {
        return status;
    }

    public SpreadSenderVO getData() {
        return data;
    }
}
