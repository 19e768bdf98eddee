package com.weltalor.sender.restapi.dto;

import com.weltalor.sender.entity.jsonentity.Order;

import java.io.Serializable;

/**
 * One fine (deduction) with the order it concerns. Serializable because it is passed to the
 * appeal screen as an Intent extra.
 */
public class AmerceDTO implements Serializable {
    private String id;
    private String deductType;
    private String orderId;
    private String deductAmount;
    private String appealStatus;
    private Long createTime;
    private Order genericOrderDto;

    public String getId() {
        return id;
    }

    public String getDeductType() {
        return deductType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getDeductAmount() {
        return deductAmount;
    }

    public String getAppealStatus() {
        return appealStatus;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Order getGenericOrderDto() {
        return genericOrderDto;
    }
}
