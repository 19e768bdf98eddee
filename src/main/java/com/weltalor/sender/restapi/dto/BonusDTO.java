/*
 * Groups three income totals, each held as a string with no parsing or arithmetic in this class.
 * The fields are set independently, so nothing here keeps the cumulative total consistent with the
 * other two.
 */
package com.weltalor.sender.restapi.dto;

public class BonusDTO {
    private String readyRewardsTotal; //收入待结算
    private String taskRewardsTotal;  //配送任务收入
    private String rewardsTotal;  //累计收入

    public String getReadyRewardsTotal() {
        return readyRewardsTotal;
    }

    public void setReadyRewardsTotal(String readyRewardsTotal) {
        this.readyRewardsTotal = readyRewardsTotal;
    }

    public String getTaskRewardsTotal() {
        return taskRewardsTotal;
    }

    public void setTaskRewardsTotal(String taskRewardsTotal) {
        this.taskRewardsTotal = taskRewardsTotal;
    }

    public String getRewardsTotal() {
        return rewardsTotal;
    }

    public void setRewardsTotal(String rewardsTotal) {
        this.rewardsTotal = rewardsTotal;
    }
}
