/*
 * Renders each OrderHistory of a task as a detailed order_history_item row. Each row shows the
 * order id, sender and receiver contacts with their addresses, five timestamps, item info, a
 * status label with icon and color, and the distance in kilometers. The constructor stores the
 * caller's list and an inflater, and getCount, getItem and getView all read that list by position.
 * Every getView call inflates a new row and ignores the view passed in, so each row starts from
 * the layout's defaults.
 */
package com.weltalor.sender.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltalor.sender.R;
import com.weltalor.sender.entity.jsonentity.Contact;
import com.weltalor.sender.entity.jsonentity.OrderHistory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

// 订单历史页面中任务的详情,里面有不同订单的显示
public class OrderHistoryItemAdapter extends BaseAdapter {
    private List<OrderHistory> list;
    private LayoutInflater layoutInflater;

    public OrderHistoryItemAdapter(Context context, List<OrderHistory> list) {
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    //获取listview中指定的Item
    @Override
    public OrderHistory getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows return id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View convertView = layoutInflater.inflate(R.layout.order_history_item, null);
        ((TextView)convertView.findViewById(R.id.orderHistoryItem_orderId)).setText(list.get(position).getOrderId());
        TextView starterTextView = convertView.findViewById(R.id.orderHistoryItem_starter);
        Contact starter = list.get(position).getStarter();
        // Name and phone number are concatenated with no separator, so the label reads as the name
        // immediately followed by the number.
        starterTextView.setText(starter.getName()+starter.getPhonenumber());

        TextView receiverTextView = convertView.findViewById(R.id.orderHistoryItem_receiver);
        Contact receiver = list.get(position).getReceiver();
        receiverTextView.setText(receiver.getName()+receiver.getPhonenumber());

        ((TextView)convertView.findViewById(R.id.orderHistoryItem_starterAdd)).setText(starter.addInfo());
        ((TextView)convertView.findViewById(R.id.orderHistoryItem_receiverAdd)).setText(receiver.addInfo());

        TextView fetchTime = convertView.findViewById(R.id.orderHistoryItem_fetchTime);
        TextView deliveryTime = convertView.findViewById(R.id.orderHistoryItem_sendTime);
        TextView createTime= convertView.findViewById(R.id.orderHistoryItem_createTime);
        TextView payTime = convertView.findViewById(R.id.orderHistoryItem_payTime);
        TextView acceptTime = convertView.findViewById(R.id.orderHistoryItem_acceptTime);
        // A new formatter is built for each row, and its zone is pinned to GMT+08:00 so times read
        // the same on any device. For example, a stored value of 0 ms formats as 1970-01-01
        // 08:00:00.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        // A fetch time of 0 is treated as not yet happened, so the field keeps whatever the layout
        // shows instead of a 1970 date. The delivery time below follows the same rule.
        if(list.get(position).getFetchTime()!=0) {
            fetchTime.setText(formatter.format(new Date(list.get(position).getFetchTime())));
        }
        if(list.get(position).getDeliveryTime()!=0) {
            deliveryTime.setText(formatter.format(new Date(list.get(position).getDeliveryTime())));
        }
        // Creation, payment and acceptance times are formatted unconditionally, without the zero
        // check used above.
        createTime.setText(formatter.format(new Date(list.get(position).getCreateTime())));
        payTime.setText(formatter.format(new Date(list.get(position).getPayTime())));
        acceptTime.setText(formatter.format(new Date(list.get(position).getAcceptTime())));
        //物品信息
        ((TextView)convertView.findViewById(R.id.orderHistoryItem_itemInfo)).setText(list.get(position).getItem().toString());
        //订单状态
        TextView status = convertView.findViewById(R.id.orderHistoryItem_status);
        ImageView statusIcon = convertView.findViewById(R.id.orderHistoryCards_icon);
        // Maps the status string to a label, color and icon. Cancelled and abnormal states share
        // ic_yichang, in-progress and verification states share ic_ing with one color, and SENT
        // and ESTIMATED share ic_correct with another. A status outside these cases leaves label
        // and icon as inflated.
        switch (list.get(position).getStatus()) {
            case "CANCEL":
                status.setText("已取消");
                status.setTextColor(Color.rgb(212, 35, 122));
                statusIcon.setImageResource(R.drawable.ic_yichang);
                break;
            case "PAYED":
                status.setText("已支付");
                status.setTextColor(Color.rgb(18, 150, 219));
                statusIcon.setImageResource(R.drawable.ic_payed);
                break;
            case "FETCHED":
                status.setText("已取件");
                status.setTextColor(Color.rgb(18, 150, 219));
                statusIcon.setImageResource(R.drawable.ic_ing);
                break;
            case "FETCH_ABNORMAL":
                status.setText("取件异常待处理");
                status.setTextColor(Color.rgb(212, 35, 122));
                statusIcon.setImageResource(R.drawable.ic_yichang);
                break;
            case "SEND_ABNORMAL":
                status.setText("送件异常待处理");
                status.setTextColor(Color.rgb(178, 34, 34));
                statusIcon.setImageResource(R.drawable.ic_yichang);
                break;
            case "FETCHING":
                status.setText("取件中");
                status.setTextColor(Color.rgb(18, 150, 219));
                statusIcon.setImageResource(R.drawable.ic_ing);
                break;
            case "SENDING":
                status.setText("送件中");
                status.setTextColor(Color.rgb(18, 150, 219));
                statusIcon.setImageResource(R.drawable.ic_ing);
                break;
            case "SENT":
                status.setText("已送达");
                status.setTextColor(Color.rgb(29, 108, 11));
                statusIcon.setImageResource(R.drawable.ic_correct);
                break;
            case "RECEIVER_VERIFIED":
                status.setText("已验证收件人");
                status.setTextColor(Color.rgb(18, 150, 219));
                statusIcon.setImageResource(R.drawable.ic_ing);
                break;
            case "SENDER_VERIFIED":
                status.setText("已验证快递员");
                status.setTextColor(Color.rgb(18, 150, 219));
                statusIcon.setImageResource(R.drawable.ic_ing);
                break;
            case "ESTIMATED":
                status.setText("已送达，用户已评价");
                status.setTextColor(Color.rgb(29, 108, 11));
                statusIcon.setImageResource(R.drawable.ic_correct);
                break;
        }
        //订单配送距离
        ((TextView)convertView.findViewById(R.id.orderHistoryItem_distance)).setText(String.valueOf(new BigDecimal(list.get(position).getDistance()/1000.0).setScale(2, RoundingMode.HALF_UP).doubleValue())+"公里");
        // The distance set just before this return is meters divided by 1000, rounded HALF_UP to
        // two places and passed through doubleValue. So 1234 shows as 1.23公里, and 2500 shows as
        // 2.5公里 because the trailing zero is dropped. new BigDecimal(double) starts from the exact
        // binary value of the quotient.
        return convertView;
    }
}
