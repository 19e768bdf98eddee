package com.weltalor.sender.restapi.dto;

/**
 * Request body for an arrival-pay bill. channel is e.g. "ALIPAY_ARRIVAL" or "WXPAY_WEB".
 */
public class PayParam {
    private String orderId;
    private String channel;

    public PayParam(String orderId, String channel) {
        this.orderId = orderId;
        this.channel = channel;
    }
}
