package com.weltalor.sender.restapi.dto;

import java.io.Serializable;

/**
 * An address chosen for a routine. Serializable because it comes back from the address picker
 * as an Intent extra.
 */
public class AddressDTO implements Serializable {
    private String addressName;

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }
}
