/*
 * Full record of one withdrawal as read from the reply. It has only getters, so the app never
 * changes its fields after they are filled.
 */
package com.weltalor.sender.restapi.dto;

/**
 * One withdrawal in detail. Times are epoch millis; amount is a decimal string.
 */
public class WithdrawDetail {
    /**
     * The four times are primitive longs, so a time missing from the reply reads as 0 rather than
     * null. Test for 0 before formatting one as a date.
     */
    private long applyTime;
    private long verifyTime;
    private long rejectTime;
    private long drawTime;
    private String processer;
    private String amount;
    private String drawType;
    private String drawStatus;
    /**
     * These reason strings stay null when the reply lacks them, unlike the times above, which fall
     * back to 0.
     */
    private String verifyReason;
    private String rejectReason;
    private String bankNum;

    public long getApplyTime() {
        return applyTime;
    }

    public long getVerifyTime() {
        return verifyTime;
    }

    public long getRejectTime() {
        return rejectTime;
    }

    public long getDrawTime() {
        return drawTime;
    }

    public String getProcesser() {
        return processer;
    }

    public String getAmount() {
        return amount;
    }

    public String getDrawType() {
        return drawType;
    }

    public String getDrawStatus() {
        return drawStatus;
    }

    public String getVerifyReason() {
        return verifyReason;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public String getBankNum() {
        return bankNum;
    }
}
