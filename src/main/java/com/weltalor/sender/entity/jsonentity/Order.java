package com.weltalor.sender.entity.jsonentity;

import java.io.Serializable;

/**
 * One order of a task. Serializable because it is passed as the "order" extra and sits inside
 * PushTaskDTO and AmerceDTO. distance is in metres. The four times are epoch millis and may be
 * null.
 */
public class Order implements Serializable {
    private String orderId;
    private String code;
    private int index;
    private String payStatus;
    private String payMode;
    private double distance;
    private String item;
    private Contact starter;
    private Contact receiver;
    private Long createTime;
    private Long payTime;
    private Long fetchTime;
    private Long sendTime;

    public String getOrderId() {
        return orderId;
    }

    public String getCode() {
        return code;
    }

    public int getIndex() {
        return index;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getPayMode() {
        return payMode;
    }

    public double getDistance() {
        return distance;
    }

    public String getItem() {
        return item;
    }

    public Contact getStarter() {
        return starter;
    }

    public Contact getReceiver() {
        return receiver;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getPayTime() {
        return payTime;
    }

    public Long getFetchTime() {
        return fetchTime;
    }

    public Long getSendTime() {
        return sendTime;
    }
}
