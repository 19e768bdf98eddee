/*
 * Summarizes spread results: how many were spread, how many finished a first order, and the total
 * spread income as text.
 */
package com.weltalor.sender.restapi.dto;

public class SpreadData {
    private int totalSpreadNum;
    /**
     * Here finishFirstOrder is a count, unlike the boolean of the same name in SpreadRecord;
     * nothing checks that it stays at or below totalSpreadNum.
     */
    private int finishFirstOrder;
    private String totalSpreadIncome;

    public int getTotalSpreadNum() {
        return totalSpreadNum;
    }

    public void setTotalSpreadNum(int totalSpreadNum) {
        this.totalSpreadNum = totalSpreadNum;
    }

    public int getFinishFirstOrder() {
        return finishFirstOrder;
    }

    public void setFinishFirstOrder(int finishFirstOrder) {
        this.finishFirstOrder = finishFirstOrder;
    }

    public String getTotalSpreadIncome() {
        return totalSpreadIncome;
    }

    public void setTotalSpreadIncome(String totalSpreadIncome) {
        this.totalSpreadIncome = totalSpreadIncome;
    }
}
