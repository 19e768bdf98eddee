/*
 * Turns a list of TaskView records into history cards for a ListView, with one freshly inflated
 * order_history_card per row. The constructor stores an inflater and the caller's list. getCount,
 * getItem and getView all read that same list, so getList hands out the live list rather than a
 * copy. getView fills in the task id, order count, creation time and income, then maps the task
 * status string to an icon, label and color.
 */
package com.weltalor.sender.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltalor.sender.R;
import com.weltalor.sender.entity.jsonentity.TaskView;
import com.weltalor.sender.util.DateUtil;

import java.util.List;

// 订单历史页面中订单的详情
public class OrderHistoryAdapter extends BaseAdapter {
    private List<TaskView> list;
    private LayoutInflater layoutInflater;

    public List<TaskView> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    //获取listview中指定的Item
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new card is inflated on each call and the recycled view argument is ignored, so
        // nothing left over from a previous row's status needs resetting.
        View convertView = layoutInflater.inflate(R.layout.order_history_card, null);
        TaskView taskView = list.get(position);
        ((TextView)convertView.findViewById(R.id.orderHistoryCards_taskId)).setText(taskView.getTaskId());
        ((TextView)convertView.findViewById(R.id.orderHistoryCards_orderQuantity)).setText(String.valueOf(taskView.getOrders()));
        ((TextView)convertView.findViewById(R.id.orderHistoryCards_createTime)).setText(DateUtil.formatDate(taskView.getTime()));
        ((TextView)convertView.findViewById(R.id.orderHistoryCards_income)).setText(taskView.getIncome()+"元");

        //设置任务状态
        String taskStatus = list.get(position).getTaskStatus();
        ImageView statusIcon = convertView.findViewById(R.id.orderHistoryCards_statusIcon);
        TextView status = convertView.findViewById(R.id.orderHistoryCards_status);
        LinearLayout incomeLine = convertView.findViewById(R.id.orderHistoryCards_incomeLine);
        // Only SENDING and FETCHING hide the income line. FINISHED changes the icon and color but
        // leaves the income line as inflated. A status not listed here leaves icon, label and
        // income line exactly as the layout declares them.
        switch (taskStatus) {
            case "SENDING":
                statusIcon.setImageResource(R.drawable.ic_ing);
                status.setText("送件中");
                status.setTextColor(Color.rgb(18, 150, 219));
                incomeLine.setVisibility(View.GONE);
                break;
            case "FETCHING":
                statusIcon.setImageResource(R.drawable.ic_ing);
                status.setText("取件中");
                status.setTextColor(Color.rgb(18, 150, 219));
                incomeLine.setVisibility(View.GONE);
                break;
            case "FINISHED":
                statusIcon.setImageResource(R.drawable.ic_correct);
                status.setText("已完成");
                status.setTextColor(Color.rgb(29, 108, 11));
                break;
        }
        
        return convertView;
    }

    public OrderHistoryAdapter(Context context, List<TaskView> list) {
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }
}
