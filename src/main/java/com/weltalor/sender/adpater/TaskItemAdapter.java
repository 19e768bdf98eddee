/*
 * Lists the orders inside one task as task_order_detail rows. Each row shows the start and
 * receiver address names, their POI and detail text, and the priced distance. Everything getView
 * shows comes through getItem, which reads the list given to the constructor.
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

// 任务中订单的详情
public class TaskItemAdapter extends BaseAdapter {
    private List<Order> list;
    private LayoutInflater layoutInflater;

    public TaskItemAdapter(Context context, List<Order> list) {
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    // 获取listview中指定的Item
    @Override
    public Order getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call, and the view argument is ignored.
        View convertView = layoutInflater.inflate(R.layout.task_order_detail, null);

        TextView starterPoi = convertView.findViewById(R.id.taskItem_starterPoi);

        TextView starterAdd = convertView.findViewById(R.id.taskItem_starterAdd);

        TextView distance = convertView.findViewById(R.id.taskItem_distance);

        TextView receiverPoi = convertView.findViewById(R.id.taskItem_receiverPoi);

        TextView receiverAdd = convertView.findViewById(R.id.taskItem_receiverAdd);

        // For both starter and receiver, the Add views get getAddressName and the Poi views get
        // poiAndDetail.
        starterAdd.setText(getItem(position).getStarter().getAddressName());
        starterPoi.setText(getItem(position).getStarter().poiAndDetail());
        receiverAdd.setText(getItem(position).getReceiver().getAddressName());
        receiverPoi.setText(getItem(position).getReceiver().poiAndDetail());
        // Distance in meters is divided by 1000, rounded HALF_UP to two places and shown after a
        // label. For example, 2500 gives 订单计价距离:2.5公里 because doubleValue drops the trailing zero.
        distance.setText("订单计价距离:"
                + String.valueOf(new BigDecimal(getItem(position).getDistance() / 1000.0).setScale(2, RoundingMode.HALF_UP).doubleValue())
                + "公里");

        return convertView;
    }

}
