package com.weltalor.sender.restapi.dto;

/**
 * Request body asking for an SMS code.
 */
public class PhoneNumber {
    private String phonenumber;

    public PhoneNumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }
}
