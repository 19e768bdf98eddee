/*
 * Maps an order-type code to the Chinese label shown to the courier.
 */
package com.weltalor.sender.util;

public class SwitchUtil {
    /*** 订单类型：
     * DirectTask //直发
     *
     * MultiDirectTask  //复合直发
     *
     * AppointmentTask //预约任务
     *
     * AdvancedAppointmentTask //高级预约
     *
     * MergeTask // 普通拼单任务
     *
     * MultiMergeTask // 复合拼单任务
     */
    public static String getResult(String type) {
        // Each of the six codes returns its label and any other string returns null; a null type
        // throws NullPointerException, as switching on a String calls hashCode.
        switch (type) {
            case "MergeTask":
                return "普通拼单任务";
            case "DirectTask":
                return "直发专送任务";
            case "AppointmentTask":
                return "普通预约任务";
            case "AdvancedAppointmentTask":
                return "高级预约任务";
            case "MultiDirectTask":
                return "复合直发任务";
            case "MultiMergeTask":
                return "复合拼单任务";
        }
        return null;
    }
}
