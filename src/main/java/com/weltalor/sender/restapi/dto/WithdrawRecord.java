/*
 * One row of withdrawal history: an id, the time it was applied for, a status, a draw type and the
 * drawn price as text.
 */
package com.weltalor.sender.restapi.dto;

public class WithdrawRecord {
    private String drawId;
    /**
     * applyTime is a boxed Long, so a record with no apply time gives null from the getter rather
     * than 0.
     */
    private Long applyTime;
    private String drawStatus;
    private String drawType;
    /**
     * drawPrice stays a string, so sorting or summing records by amount needs parsing it first.
     */
    private String drawPrice;

    public String getDrawId() {
        return drawId;
    }

    public void setDrawId(String drawId) {
        this.drawId = drawId;
    }

    public Long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(Long applyTime) {
        this.applyTime = applyTime;
    }

    public String getDrawStatus() {
        return drawStatus;
    }

    public void setDrawStatus(String drawStatus) {
        this.drawStatus = drawStatus;
    }

    public String getDrawType() {
        return drawType;
    }

    public void setDrawType(String drawType) {
        this.drawType = drawType;
    }

    public String getDrawPrice() {
        return drawPrice;
    }

    public void setDrawPrice(String drawPrice) {
        this.drawPrice = drawPrice;
    }
}
