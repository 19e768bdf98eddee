package com.weltalor.sender.restapi.result;

import com.weltalor.sender.restapi.dto.BonusDTO;

/**
 * Today's reward totals; status 1 means data is set.
 */
public class BonusResult {
    private int status;
    private BonusDTO data;

    public int getStatus() {
        return status;
    }

    public BonusDTO getData() {
        return data;
    }
}
