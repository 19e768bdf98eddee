/*
 * Holds the remaining spread balance as a string, with no parsing or checks.
 */
package com.weltalor.sender.restapi.dto;

public class SpreadBalance {
    private String moneyRemain;

    public String getMoneyRemain() {
        return moneyRemain;
    }

    public void setMoneyRemain(String moneyRemain) {
        this.moneyRemain = moneyRemain;
    }
}
