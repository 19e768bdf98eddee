/*
 * Ten distinct int codes that tell apart results returned to an activity: 20000 to 20005 for
 * pickup, delivery and order steps, and 30001 to 30003 for identity photos.
 */
package com.weltalor.sender.requestcode;

/**
 * 活动之间发送请求时的请求码
 */
public class YpsRequestCode {
    // 拿货时拍照
    public static final int TAKE_ITEM_PHOTO = 20000;
    // 身份证正面拍照
    public static final int IDFRONT_PHOTO = 30001;
    // 身份证反面拍照
    public static final int IDBACK_PHOTO = 30002;
    // 手持身份证拍照
    public static final int HAND_HOLD_PHOTO = 30003;
    // 确认拿货
    public static final int FETCH_CONFIRM = 20001;
    // 处理拿货异常
    public static final int EXCEPTION_FETCH = 20002;
    // 处理送达异常
    public static final int EXCEPTION_SEND = 20003;
    // 确认送达
    public static final int SEND_CONFIRM = 20004;
    // 订单选择
    public static final int SELECT_ORDER = 20005;

    /**
     * Placed outside both other ranges, so it cannot clash with any of them.
     */
    public static final int ARRIVAL_PAY = 40000;
}
