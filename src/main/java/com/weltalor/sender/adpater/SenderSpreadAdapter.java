/*
 * Shows promoted couriers as spread_record rows with creation time, phone number and total reward.
 * getView sums the first-task reward and the task reward with BigDecimal and appends 元. The list
 * passed to the constructor is the one getList returns and every other method reads.
 */
package com.weltalor.sender.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltalor.sender.R;
import com.weltalor.sender.restapi.dto.SpreadSenderDTO;
import com.weltalor.sender.util.DateUtil;

import java.math.BigDecimal;
import java.util.List;

// 推广界面中快递员简略信息
public class SenderSpreadAdapter extends BaseAdapter {

    private List<SpreadSenderDTO> list;
    private LayoutInflater layoutInflater;

    public List<SpreadSenderDTO> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    // 获取listview中指定的Item
    @Override
    public SpreadSenderDTO getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View convertView = layoutInflater.inflate(R.layout.spread_record, null);
        TextView createTime = convertView.findViewById(R.id.spreadRecordItem_time);
        TextView reward = convertView.findViewById(R.id.spreadRecordItem_income);
        TextView senderPhone = convertView.findViewById(R.id.spreadRecordItem_phone);

        createTime.setText(DateUtil.formatDate(list.get(position).getCreateTime()));
        senderPhone.setText(list.get(position).getSenderPhonenumber());

        // The sum takes the larger scale of the two operands, and toString keeps that scale before
        // 元 is appended. For example, 1.50 plus 2 prints as 3.50元.
        BigDecimal firstReward = new BigDecimal(list.get(position).getFirstTaskRewardTotal());
        BigDecimal commissionReward = new BigDecimal(list.get(position).getTaskRewardTotal());
        reward.setText(firstReward.add(commissionReward).toString() + "元");

        return convertView;
    }

    public SenderSpreadAdapter(Context context, List<SpreadSenderDTO> list) {
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

}
