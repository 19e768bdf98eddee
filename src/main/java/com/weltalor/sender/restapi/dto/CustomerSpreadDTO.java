package com.weltalor.sender.restapi.dto;

/**
 * One customer brought in by a spread. The reward totals are decimal strings.
 */
public class CustomerSpreadDTO {
    private Long createTime;
    private String customerPhonenumber;
    private String customerOrderRewardTotal;
    private String customerFirstOrderRewardTotal;

    public Long getCreateTime() {
        return createTime;
    }

    public String getCustomerPhonenumber() {
        return customerPhonenumber;
    }

    public String getCustomerOrderRewardTotal() {
        return customerOrderRewardTotal;
    }

    public String getCustomerFirstOrderRewardTotal() {
        return customerFirstOrderRewardTotal;
    }
}
