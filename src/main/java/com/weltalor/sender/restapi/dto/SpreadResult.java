package com.weltalor.sender.restapi.dto;

/**
 * Spread totals of a businessman; status 1 means data is set.
 */
public class SpreadResult {
    private int status;
    private BMTotalData data;

    public int getStatus() {
        return status;
    }

    public BMTotalData getData() {
        return data;
    }
}
