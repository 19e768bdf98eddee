/*
 * Describes a task pushed to a sender: its id and type, an order count, an expected income string,
 * the list of Order objects, and fetch and send times. It implements Serializable, so serializing
 * it also requires every Order in the list to be serializable, or Java serialization throws
 * NotSerializableException.
 */
package com.weltalor.sender.restapi.dto;

import com.weltalor.sender.entity.jsonentity.Order;

import java.io.Serializable;
import java.util.List;

public class PushTaskDTO implements Serializable {
    private String id;
    private String taskType;
    /**
     * orderQuantity is stored separately from orders, so nothing keeps it equal to orders.size().
     */
    private int orderQuantity;
    private String expectedIncome;
    private List<Order> orders;
    /**
     * fetchTime and sendTime are boxed Longs and stay null until set.
     */
    private Long fetchTime;
    private Long sendTime;


    public List<Order> getOrders() {
        return orders;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public int getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(int orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public String getExpectedIncome() {
        return expectedIncome;
    }

    public void setExpectedIncome(String expectedIncome) {
        this.expectedIncome = expectedIncome;
    }

    /**
     * The text includes id, type, quantity and expected income but leaves out the orders list and
     * both times.
     */
    @Override
    public String toString() {
        return "PushTaskDTO{" +
                "id='" + id + '\'' +
                ", taskType='" + taskType + '\'' +
                ", orderQuantity=" + orderQuantity +
                ", expectedIncome=" + expectedIncome +
                '}';
    }

    public Long getFetchTime() {
        return fetchTime;
    }

    public void setFetchTime(Long fetchTime) {
        this.fetchTime = fetchTime;
    }

    public Long getSendTime() {
        return sendTime;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }
}
