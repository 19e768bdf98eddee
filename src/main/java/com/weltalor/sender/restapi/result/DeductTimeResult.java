package com.weltalor.sender.restapi.result;

import com.weltalor.sender.restapi.dto.DeductTimeDTO;

/**
 * Deadlines for one order; status 1 means data is set.
 */
public class DeductTimeResult {
    private int status;
    private DeductTimeDTO data;

    public int getStatus() {
        return status;
    }

    public DeductTimeDTO getData() {
        return data;
    }
}
