/*
 * Carries per-businessman totals: identity and contact fields, two spread counts and four reward
 * totals kept as decimal strings. calcTotal parses the four reward strings as BigDecimal and
 * returns their exact sum as a string, and calcNum adds the two spread counts. Both results come
 * from whatever the setters last stored, so all four reward fields must be set before calcTotal is
 * called.
 */
package com.weltalor.sender.restapi.dto;

import java.math.BigDecimal;

public class BMTotalData {
    private String businessmanId;
    private String name;
    private String phonenumber;
    private String businessmanType;
    private int numberCustomersSpread;
    private int numberSendersSpread;
    /**
     * Reward totals are stored as text, and each must hold something BigDecimal can parse, such as
     * "12.50", for calcTotal to succeed.
     */
    private String customerFirstOrderRewardTotal;
    private String customerOrderRewardTotal;
    private String senderFirstTaskRewardTotal;
    private String senderTaskRewardTotal;

    public String getBusinessmanId() {
        return businessmanId;
    }

    public void setBusinessmanId(String businessmanId) {
        this.businessmanId = businessmanId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getBusinessmanType() {
        return businessmanType;
    }

    public void setBusinessmanType(String businessmanType) {
        this.businessmanType = businessmanType;
    }

    public int getNumberCustomersSpread() {
        return numberCustomersSpread;
    }

    public void setNumberCustomersSpread(int numberCustomersSpread) {
        this.numberCustomersSpread = numberCustomersSpread;
    }

    public int getNumberSendersSpread() {
        return numberSendersSpread;
    }

    public void setNumberSendersSpread(int numberSendersSpread) {
        this.numberSendersSpread = numberSendersSpread;
    }

    public String getCustomerFirstOrderRewardTotal() {
        return customerFirstOrderRewardTotal;
    }

    public void setCustomerFirstOrderRewardTotal(String customerFirstOrderRewardTotal) {
        this.customerFirstOrderRewardTotal = customerFirstOrderRewardTotal;
    }

    public String getCustomerOrderRewardTotal() {
        return customerOrderRewardTotal;
    }

    public void setCustomerOrderRewardTotal(String customerOrderRewardTotal) {
        this.customerOrderRewardTotal = customerOrderRewardTotal;
    }

    public String getSenderFirstTaskRewardTotal() {
        return senderFirstTaskRewardTotal;
    }

    public void setSenderFirstTaskRewardTotal(String senderFirstTaskRewardTotal) {
        this.senderFirstTaskRewardTotal = senderFirstTaskRewardTotal;
    }

    public String getSenderTaskRewardTotal() {
        return senderTaskRewardTotal;
    }

    public void setSenderTaskRewardTotal(String senderTaskRewardTotal) {
        this.senderTaskRewardTotal = senderTaskRewardTotal;
    }

    public String calcTotal() {
        // A null field makes the BigDecimal constructor throw NullPointerException and non-numeric
        // text throws NumberFormatException, so calcTotal fails as a whole rather than skipping
        // one field.
        BigDecimal bmCustomerFirstReward = new BigDecimal(customerFirstOrderRewardTotal);
        BigDecimal bmCustomerOrderReward = new BigDecimal(customerOrderRewardTotal);
        BigDecimal bmSenderFirstReward = new BigDecimal(senderFirstTaskRewardTotal);
        BigDecimal bmSenderTaskReward = new BigDecimal(senderTaskRewardTotal);

        // BigDecimal addition keeps the largest scale of its operands with no floating-point
        // rounding; for example "1.5", "2", "0.25" and "3" sum to "6.75".
        return bmCustomerFirstReward.add(bmCustomerOrderReward).add(bmSenderFirstReward).add(bmSenderTaskReward).toString();
    }

    /**
     * Plain int addition, so 3 customers and 4 senders give 7; counts whose sum passes
     * Integer.MAX_VALUE would wrap around to a negative number.
     */
    public int calcNum() {
        return numberCustomersSpread + numberSendersSpread;
    }
}
