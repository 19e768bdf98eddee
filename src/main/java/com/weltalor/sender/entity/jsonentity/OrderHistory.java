package com.weltalor.sender.entity.jsonentity;

/**
 * One order of a past task. Times are epoch millis; fetchTime and deliveryTime are 0 when that
 * step has not happened. distance is in metres.
 */
public class OrderHistory {
    private String orderId;
    private Contact starter;
    private Contact receiver;
    private long createTime;
    private long payTime;
    private long acceptTime;
    private long fetchTime;
    private long deliveryTime;
    private String item;
    private String status;
    private double distance;

    public String getOrderId() {
        return orderId;
    }

    public Contact getStarter() {
        return starter;
    }

    public Contact getReceiver() {
        return receiver;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public long getAcceptTime() {
        return acceptTime;
    }

    public long getFetchTime() {
        return fetchTime;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }

    public String getItem() {
        return item;
    }

    public String getStatus() {
        return status;
    }

    public double getDistance() {
        return distance;
    }
}
