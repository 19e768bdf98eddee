/*
 * Shows Order records as task_order_list rows on the order query screen, each with order id, start
 * and receiver addresses, item info and distance. Both fields come from the two-argument
 * constructor, and getCount, getItem and getView read the list by position.
 */
package com.weltalor.sender.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltalor.sender.R;
import com.weltalor.sender.entity.jsonentity.Order;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

// 查询订单页面中订单的信息
public class OrderInfoAdapter extends BaseAdapter {

    private List<Order> list;
    private LayoutInflater layoutInflater;

    public OrderInfoAdapter(Context context,  List<Order> list) {
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * Leaves list and layoutInflater null, and getCount and getView dereference both. Only an
     * adapter built with the other constructor can serve a ListView.
     */
    public OrderInfoAdapter() {

    }

    @Override
    public int getCount() {
        return list.size();
    }

    //获取listview中指定的Item
    @Override
    public Order getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view,  ViewGroup viewGroup) {

        View convertView = layoutInflater.inflate(R.layout.task_order_list, null);

        ((TextView)convertView.findViewById(R.id.task_orderList_id)).setText(list.get(position).getOrderId());

        ((TextView)convertView.findViewById(R.id.task_orderList_starterAdd)).setText(list.get(position).getStarter().addInfo());

        ((TextView)convertView.findViewById(R.id.task_orderList_receiverAdd)).setText(list.get(position).getReceiver().addInfo());

        ((TextView)convertView.findViewById(R.id.task_orderList_itemInfo)).setText(list.get(position).getItem().toString());

        TextView distance = convertView.findViewById(R.id.task_orderList_distance);
        // Converts meters to kilometers. BigDecimal.valueOf goes through Double.toString, so
        // rounding HALF_UP to two places works on the printed decimal. For example, 1234 gives
        // 1.234 and then 1.23, while 2500 gives 2.5 after doubleValue drops the zero.
        double distanceOfKilometer = list.get(position).getDistance()/1000.0;
        distance.setText(String.valueOf(BigDecimal.valueOf(distanceOfKilometer).setScale(2, RoundingMode.HALF_UP).doubleValue())+"公里");

        return convertView;
    }

}
