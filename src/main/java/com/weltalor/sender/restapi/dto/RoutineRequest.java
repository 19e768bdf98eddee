/*
 * Filled one field at a time through setters before it is sent. The two addresses are the
 * AddressDTO values returned by the address picker.
 */
package com.weltalor.sender.restapi.dto;

import java.util.List;

/**
 * Request body publishing a routine; the fields mirror RoutineView.
 */
public class RoutineRequest {
    private AddressDTO beginAddress;
    private AddressDTO endAddress;
    private List<String> taskTypes;
    /**
     * A primitive long, so a due time that was never set stays 0 rather than null.
     */
    private long dueTime;

    public void setBeginAddress(AddressDTO beginAddress) {
        this.beginAddress = beginAddress;
    }

    public void setEndAddress(AddressDTO endAddress) {
        this.endAddress = endAddress;
    }

    public void setTaskTypes(List<String> taskTypes) {
        this.taskTypes = taskTypes;
    }

    public void setDueTime(long dueTime) {
        this.dueTime = dueTime;
    }
}
