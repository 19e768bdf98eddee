package com.weltalor.sender.entity.jsonentity;

import java.io.Serializable;

/**
 * A quick call the sender has accepted. Serializable because it is passed as the "quickCall"
 * Intent extra. createTime is epoch millis.
 */
public class QuickCallView implements Serializable {
    private String quickcallId;
    private String quickcallType;
    private String tip;
    private String remark;
    private String customerPhoneNumber;
    private Contact starter;
    private long createTime;

    public String getQuickcallId() {
        return quickcallId;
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

    public String getCustomerPhoneNumber() {
        return customerPhoneNumber;
    }

    public Contact getStarter() {
        return starter;
    }

    public long getCreateTime() {
        return createTime;
    }
}
