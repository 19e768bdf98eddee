/*
 * Renders orders in a selectable list. Each row shows an index badge, the order id, the start and
 * receiver address names with their POI and detail lines, the item description and the distance in
 * kilometres. getView builds each row fresh from the list given at construction, and
 * drawOrderIndex chooses the badge image.
 */
package com.weltalor.sender.adpater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltalor.sender.R;
import com.weltalor.sender.entity.jsonentity.Order;

import java.math.BigDecimal;
import java.util.List;

public class OrderAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * This is the caller's list itself, without a copy, so changes made outside appear on the next
     * redraw.
     */
    private List<Order> list;

    public OrderAdapter(Context context,List<Order> list) {
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
    }
    //此方法用于在BaseAdapter绑定时返回列表项的行数，任何对列表项的枚举或者各个列表项目的显示，都将以此为依据
    @Override
    public int getCount() {
        return list.size();
    }
    //此方法用于对于每一行的整体内容的获取
    @Override
    public Order getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    //此方法用于获取当前列表项的View对象，该对象用于在ListView中显示当前列表项，从而统一或单独百年数据项的显示样式
    @Override
    @SuppressLint("ViewHolder")
    public  View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, which is why the
        // ViewHolder lint warning is suppressed.
        View itemView= layoutInflater.inflate(R.layout.select_order, null);
        Order order = getItem(position);

        ImageView orderIndex = itemView.findViewById(R.id.selectOrder_orderIndex);
        drawOrderIndex(orderIndex,order);

        TextView orderId = itemView.findViewById(R.id.selectOrder_orderId);
        orderId.setText(order.getOrderId());

        TextView starterAdd = itemView.findViewById(R.id.selectOrder_starterAdd);
        starterAdd.setText(order.getStarter().getAddressName());
        TextView receiverAdd = itemView.findViewById(R.id.selectOrder_receiverAdd);
        receiverAdd.setText(order.getReceiver().getAddressName());

        TextView starterPoiAndDetail = itemView.findViewById(R.id.selectOrder_starterPoiAndDetail);
        starterPoiAndDetail.setText(order.getStarter().poiAndDetail());
        TextView receiverPoiAndDetail = itemView.findViewById(R.id.selectOrder_receiverPoiAndDetail);
        receiverPoiAndDetail.setText(order.getReceiver().poiAndDetail());

        TextView itemInfo = itemView.findViewById(R.id.selectOrder_itemInfo);
        itemInfo.setText(order.getItem().toString());

        TextView distance = itemView.findViewById(R.id.selectOrder_distance);
        // The distance is divided by 1000.0, rounded half-up to two decimals, and then printed as
        // a double, so trailing zeros drop. For example, 2346 gives 2.35公里 and 1500 gives 1.5公里.
        double distancekm = order.getDistance() / 1000.0;
        distance.setText(String.valueOf( new BigDecimal(distancekm).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()) + "公里");
        return itemView;
    }

    public static final int FETCH = 1;
    public static final int SEND = 2;
    /**
     * Index values 1 to 5 get numbered badges; any other value, including 0 or a negative number,
     * gets the generic order icon.
     */
    private void drawOrderIndex(ImageView view,Order order) {
            switch (order.getIndex()) {
            case 1:
                view.setImageResource(R.drawable.ic_no1);
                break;
            case 2:
                view.setImageResource(R.drawable.ic_no2);
                break;
            case 3:
                view.setImageResource(R.drawable.ic_no3);
                break;
            case 4:
                view.setImageResource(R.drawable.ic_no4);
                break;
            case 5:
                view.setImageResource(R.drawable.ic_no5);
                break;
            default:
                view.setImageResource(R.drawable.ic_order);
                break;
        }
    }
}
