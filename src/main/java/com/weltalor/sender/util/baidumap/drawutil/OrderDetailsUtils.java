/*
 * Fills the text views of an order detail screen from an Order: names with phone numbers,
 * addresses, item description, the order's index and the pricing distance in kilometres.
 * initFetchDetail builds each "POI-detail" line itself and also shows the order code.
 * initSendDetail takes those lines from the address's poiAndDetail() and has no order-code view.
 * Both pass the distance through calcDistance, which treats it as metres and prints kilometres
 * with at most two decimals.
 */
package com.weltalor.sender.util.baidumap.drawutil;

import android.widget.TextView;

import com.weltalor.sender.entity.jsonentity.Order;

import java.math.BigDecimal;

public class OrderDetailsUtils {
    /**
     * 初始化订单详情页取件时对应控件
     * @param order                    订单
     * @param tvStarterName            展示发件人姓名和电话的控件
     * @param tvStarterLocationDetail  展示发件人位置细节的控件
     * @param tvStarterLocation        展示发件人位置的控件
     * @param tvFetchOrderNum          提示sender，当前正在取的是哪件订单
     * @param tvDescribe               对物品的描述展示
     * @param tvOrderId                订单编号展示
     * @param tvOrderDistance          计价距离展示
     * @param tvReceiverLocationDetail 展示收件人位置细节的控件
     * @param tvReceiverLocation       展示收件人位置的控件
     * @param tvReceiverName           展示收件人姓名和电话的控件
     */
    public static void initFetchDetail(Order order,
                                       TextView tvStarterName, TextView tvStarterLocationDetail,
                                       TextView tvStarterLocation, TextView tvFetchOrderNum,
                                       TextView tvDescribe, TextView tvOrderId, TextView tvOrderDistance,
                                       TextView tvReceiverLocationDetail, TextView tvReceiverLocation,
                                       TextView tvReceiverName){
        // Name and phone number are joined with no separator between them.
        tvStarterName.setText(order.getStarter().getName() + order.getStarter().getPhonenumber());
        // The detail is appended after a dash only when it is non-null and non-empty, giving
        // "poi-detail". Otherwise just the POI name shows, so an empty detail never leaves a
        // trailing dash.
        if(order.getStarter().getAddressDetail() != null && !order.getStarter().getAddressDetail().equals("")){
            tvStarterLocationDetail.setText(order.getStarter().getPoiName() + "-" + order.getStarter().getAddressDetail());
        }
        else {
            tvStarterLocationDetail.setText(order.getStarter().getPoiName());
        }
        tvStarterLocation.setText(order.getStarter().getAddressName());
        tvDescribe.setText(order.getItem().toString());
        // With index 2 this reads 取件中，当前是2号件.
        tvFetchOrderNum.setText("取件中，当前是" + order.getIndex() + "号件");
        tvOrderId.setText(order.getCode());
        // getDistance is read as metres: 2500 becomes 计价距离:2.5公里.
        tvOrderDistance.setText("计价距离:" + calcDistance(order.getDistance()));
        // Same null-or-empty rule as the starter detail above, applied to the receiver.
        if(order.getReceiver().getAddressDetail() != null && !order.getReceiver().getAddressDetail().equals("")){
            tvReceiverLocationDetail.setText(order.getReceiver().getPoiName() + "-" + order.getReceiver().getAddressDetail());
        }
        else {
            tvReceiverLocationDetail.setText(order.getReceiver().getPoiName());
        }
        tvReceiverName.setText(order.getReceiver().getName() + order.getReceiver().getPhonenumber());
        tvReceiverLocation.setText(order.getReceiver().getAddressName());
    }

    /**
     * Send-side counterpart of initFetchDetail. The views are filled in a different order, and the
     * progress label reads 送件中 instead of 取件中.
     */
    public static void initSendDetail(Order order, TextView tvStarterName, TextView tvStarterLocationDetail,
                                      TextView tvStarterLocation, TextView tvFetchOrderNum, TextView tvDescribe,
                                      TextView tvOrderDistance, TextView tvReceiverName,
                                      TextView tvReceiverLocationDetail, TextView tvReceiverLocation){
        tvStarterName.setText(order.getStarter().getName() + order.getStarter().getPhonenumber());
        tvStarterLocationDetail.setText(order.getStarter().poiAndDetail());
        tvStarterLocation.setText(order.getStarter().getAddressName());
        tvReceiverName.setText(order.getReceiver().getName() + order.getReceiver().getPhonenumber());
        tvReceiverLocationDetail.setText(order.getReceiver().poiAndDetail());
        tvReceiverLocation.setText(order.getReceiver().getAddressName());
        tvFetchOrderNum.setText("送件中，当前是" + order.getIndex() + "号件");
        tvDescribe.setText(order.getItem().toString());
        tvOrderDistance.setText("计价距离:" + calcDistance(order.getDistance()));
    }

    /**
     * Divides by 1000, rounds half-up to two decimals, then converts back to double, so trailing
     * zeros drop: 1000 m gives "1.0公里" and 1234 m gives "1.23公里".
     */
    private static String calcDistance(double m) {
        double km = m / 1000.0;
        // valueOf rounds the decimal that the double prints, so 1005 m comes out as "1.01公里".
        return String.valueOf(BigDecimal.valueOf(km).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()) + "公里";
    }
}
