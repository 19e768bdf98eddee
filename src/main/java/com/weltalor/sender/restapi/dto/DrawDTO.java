package com.weltalor.sender.restapi.dto;

/**
 * Describes a draw by its type and an amount kept as text.
 */
public class DrawDTO {
    private String drawType;
    private String amount;

    public String getDrawType() {
        return drawType;
    }

    public void setDrawType(String drawType) {
        this.drawType = drawType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * The empty constructor leaves both fields null until the setters run; the two-argument one
     * below sets both at once.
     */
    public DrawDTO() {
    }

    public DrawDTO(String drawType, String amount) {
        this.drawType = drawType;
        this.amount = amount;
    }
}
