package com.weltalor.sender.restapi.dto;

/**
 * One income or expense record. amount is a signed decimal string; an expense starts with "-".
 */
public class FinanceDTO {
    private String amount;
    private String info;
    private Long time;

    public String getAmount() {
        return amount;
    }

    public String getInfo() {
        return info;
    }

    public Long getTime() {
        return time;
    }
}
