/*
 * Read-only profile of the signed-in sender. There are no setters or constructor, so only the
 * reply fills the fields, and any the reply leaves out stay null.
 */
package com.weltalor.sender.restapi.dto;

/**
 * The sender's profile. vehicle and senderType are codes such as CAR or ORDINARY_SENDER.
 */
public class UserBasicInfo {
    private String name;
    private String phonenumber;
    private String idCard;
    private String vehicle;
    private String senderType;
    private String bankCardNum;
    /**
     * A display name, unlike the region code that a CityView carries.
     */
    private String cityName;

    public String getName() {
        return name;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getVehicle() {
        return vehicle;
    }

    public String getSenderType() {
        return senderType;
    }

    public String getBankCardNum() {
        return bankCardNum;
    }

    public String getCityName() {
        return cityName;
    }
}
