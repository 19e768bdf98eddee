/*
 * One entry in a spread history: the spread type, a phone number, the income from it as text,
 * whether a first order was finished, and a time.
 */
package com.weltalor.sender.restapi.dto;

public class SpreadRecord {
    private String spreadType;
    private String phonenumber;
    private String spreadIncome;
    /**
     * Primitive fields default to false and 0 rather than null, so an unset record reads as not
     * finished at time 0.
     */
    private boolean finishFirstOrder;
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getSpreadType() {
        return spreadType;
    }

    public void setSpreadType(String spreadType) {
        this.spreadType = spreadType;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getSpreadIncome() {
        return spreadIncome;
    }

    public void setSpreadIncome(String spreadIncome) {
        this.spreadIncome = spreadIncome;
    }

    public boolean isFinishFirstOrder() {
        return finishFirstOrder;
    }

    public void setFinishFirstOrder(boolean finishFirstOrder) {
        this.finishFirstOrder = finishFirstOrder;
    }
}
