/*
 * Describes one routine of a sender: routine and sender ids, begin and end addresses as
 * AddressDTO, a due time, a list of task type strings and a status string.
 */
package com.weltalor.sender.restapi.dto;

import java.util.List;

public class RoutineView {
    private String routineId;
    private String senderId;
    private AddressDTO beginAddress;
    private AddressDTO endAddress;
    /**
     * dueTime is a boxed Long and stays null until set, so readers must handle a missing due time.
     */
    private Long dueTime;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * getTaskTypes.
     */
    private List<String> taskTypes;
    /**
     * routineStatus is free text; no allowed values are checked here.
     */
    private String routineStatus;

    public String getRoutineId() {
        return routineId;
    }

    public void setRoutineId(String routineId) {
        this.routineId = routineId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public AddressDTO getBeginAddress() {
        return beginAddress;
    }

    public void setBeginAddress(AddressDTO beginAddress) {
        this.beginAddress = beginAddress;
    }

    public AddressDTO getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(AddressDTO endAddress) {
        this.endAddress = endAddress;
    }

    public Long getDueTime() {
        return dueTime;
    }

    public void setDueTime(Long dueTime) {
        this.dueTime = dueTime;
    }

    public List<String> getTaskTypes() {
        return taskTypes;
    }

    public void setTaskTypes(List<String> taskTypes) {
        this.taskTypes = taskTypes;
    }

    public String getRoutineStatus() {
        return routineStatus;
    }

    public void setRoutineStatus(String routineStatus) {
        this.routineStatus = routineStatus;
    }
}
