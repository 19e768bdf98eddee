/*
 * Carries a withdrawal of spread money as an amount string and a draw details string.
 */
package com.weltalor.sender.restapi.dto;

public class SpreadWithdraw {
    private String amount;
    private String drawInfo;

    public String getAmount() {
        return amount;
    }

    public SpreadWithdraw(String amount, String drawInfo) {
        this.amount = amount;
        this.drawInfo = drawInfo;
    }

    /**
     * The empty constructor leaves both fields null until the setters run; the two-argument one
     * above sets both at once.
     */
    public SpreadWithdraw() {
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDrawInfo() {
        return drawInfo;
    }

    public void setDrawInfo(String drawInfo) {
        this.drawInfo = drawInfo;
    }
}
