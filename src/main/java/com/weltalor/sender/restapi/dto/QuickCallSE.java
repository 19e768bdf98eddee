package com.weltalor.sender.restapi.dto;

import java.io.Serializable;

/**
 * A quick call offered to the sender. Serializable because it is passed as the "quickCall"
 * Intent extra.
 */
public class QuickCallSE implements Serializable {
    private String id;
    private String quickcallType;
    private String tip;
    private String remark;
    private String address;

    public String getId() {
        return id;
    }

    public String getQuickcallType() {
        return quickcallType;
    }

    public String getTip() {
        return tip;
    }

    public String getRemark() {
        return remark;
    }

    public String getAddress() {
        return address;
    }
}
