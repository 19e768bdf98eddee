package com.weltalor.sender.restapi.result;

/**
 * Payment state of an arrival-pay order: data is true once the order is paid.
 */
public class PayResult {
    private int status;
    private boolean data;

    public int getStatus() {
        return status;
    }

    public boolean isData() {
        return data;
    }
}
