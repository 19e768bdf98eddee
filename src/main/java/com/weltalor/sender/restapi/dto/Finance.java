/*
 * Holds two money amounts as boxed Double values, null until set; as binary floating point they
 * cannot hold some decimal amounts such as 0.1 exactly.
 */
package com.weltalor.sender.restapi.dto;

public class Finance {
    private Double commonMoney;
    private Double specialMoney;

    public Double getCommonMoney() {
        return commonMoney;
    }

    public void setCommonMoney(Double commonMoney) {
        this.commonMoney = commonMoney;
    }

    public Double getSpecialMoney() {
        return specialMoney;
    }

    public void setSpecialMoney(Double specialMoney) {
        this.specialMoney = specialMoney;
    }
}
