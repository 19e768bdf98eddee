package com.weltalor.sender.restapi.dto;

import java.util.List;

/**
 * Cities a sender can register in; status 1 means data holds the list.
 */
public class CityResult {
    private int status;
    private List<CityView> data;

    public int getStatus() {
        return status;
    }

    public List<CityView> getData() {
        return data;
    }
}
