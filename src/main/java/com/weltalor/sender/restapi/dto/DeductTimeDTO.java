/*
 * Holds a fetch deduction time and a send deduction time as boxed Long values, which stay null
 * until set, so an absent value differs from zero.
 */
package com.weltalor.sender.restapi.dto;

public class DeductTimeDTO {
    private Long fetchDeductTime;
    private Long sendDeductTime;

    public Long getFetchDeductTime() {
        return fetchDeductTime;
    }

    public void setFetchDeductTime(Long fetchDeductTime) {
        this.fetchDeductTime = fetchDeductTime;
    }

    public Long getSendDeductTime() {
        return sendDeductTime;
    }

    public void setSendDeductTime(Long sendDeductTime) {
        this.sendDeductTime = sendDeductTime;
    }
}
