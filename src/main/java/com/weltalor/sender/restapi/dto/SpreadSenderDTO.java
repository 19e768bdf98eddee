/*
 * Describes one sender reached through spreading: type, id, name, phone number, vehicle,
 * verification status, two reward totals as strings and a creation time. It has no logic of its
 * own, and the reward strings pass through exactly as set.
 */
package com.weltalor.sender.restapi.dto;

public class SpreadSenderDTO {
    private String senderType;
    private String senderId;
    private String senderName;
    private String senderPhonenumber;
    private String vehicle;
    /**
     * Reward totals are kept as text, as in BMTotalData, so no rounding happens here; any
     * arithmetic must first parse them, for example with BigDecimal.
     */
    private String taskRewardTotal;
    private String firstTaskRewardTotal;
    /**
     * verificationStatus is free text; no allowed values are checked here.
     */
    private String verificationStatus;
    /**
     * createTime is a primitive long, so an unset value reads as 0 rather than null, unlike the
     * boxed times in PushTaskDTO.
     */
    private long createTime;

    public String getSenderType() {
        return senderType;
    }

    public void setSenderType(String senderType) {
        this.senderType = senderType;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderPhonenumber() {
        return senderPhonenumber;
    }

    public void setSenderPhonenumber(String senderPhonenumber) {
        this.senderPhonenumber = senderPhonenumber;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    public String getVerificationStatus() {
        return verificationStatus;
    }

    public void setVerificationStatus(String verificationStatus) {
        this.verificationStatus = verificationStatus;
    }

    public String getTaskRewardTotal() {
        return taskRewardTotal;
    }

    public void setTaskRewardTotal(String taskRewardTotal) {
        this.taskRewardTotal = taskRewardTotal;
    }

    public String getFirstTaskRewardTotal() {
        return firstTaskRewardTotal;
    }

    public void setFirstTaskRewardTotal(String firstTaskRewardTotal) {
        this.firstTaskRewardTotal = firstTaskRewardTotal;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
