package com.weltalor.sender.restapi.dto;

/**
 * A city a sender can register in, with its region code.
 */
public class CityView {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
