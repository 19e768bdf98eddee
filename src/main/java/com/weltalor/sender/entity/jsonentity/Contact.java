package com.weltalor.sender.entity.jsonentity;

import java.io.Serializable;

/**
 * A person and place of an order or quick call (starter or receiver). Coordinates are BD09LL.
 * Serializable because it travels inside Order, QuickCallView and AmerceDTO extras.
 */
public class Contact implements Serializable {
    private String name;
    private String phonenumber;
    private String addressName;
    private String poiName;
    private String addressDetail;
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getAddressName() {
        return addressName;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The POI name, followed by "-" and the detail when there is one, e.g. "Tower-Room 3".
     */
    public String poiAndDetail() {
        if (addressDetail != null && !addressDetail.equals("")) {
            return poiName + "-" + addressDetail;
        }
        return poiName;
    }

    /**
     * The full address: address name followed by poiAndDetail(); a null address name is left out.
     */
    public String addInfo() {
        return (addressName == null ? "" : addressName) + poiAndDetail();
    }
}
