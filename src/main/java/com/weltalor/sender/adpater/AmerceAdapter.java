/*
 * Builds rows for penalty records. Each row shows an appeal status with a matching icon and color,
 * a deduction type label, the formatted creation time, the amount and the order id. Rows are built
 * fresh from the AmerceDTO list passed to the constructor, and getList returns that same list.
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
import com.weltalor.sender.restapi.dto.AmerceDTO;
import com.weltalor.sender.util.DateUtil;

import java.util.List;

public class AmerceAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<AmerceDTO> list;
    private Context context;


    public AmerceAdapter(List<AmerceDTO> list, Context context) {
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AmerceDTO getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public List<AmerceDTO> getList() {
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call without a parent; convertView is ignored.
        View itemView = layoutInflater.inflate(R.layout.amerce_record_list,null);
        TextView status = itemView.findViewById(R.id.amerce_status);
        TextView createTime = itemView.findViewById(R.id.amerce_createTime);
        TextView money = itemView.findViewById(R.id.amerce_money);
        TextView type = itemView.findViewById(R.id.amerce_type);
        TextView orderId = itemView.findViewById(R.id.amerce_orderId);
        ImageView appeal = itemView.findViewById(R.id.amerce_appeal);
        ImageView icon = itemView.findViewById(R.id.amerce_icon);
        /* 设置状态信息*/
        switch (getItem(position).getAppealStatus()) {
            // NOTAPPEAL and REBUT are drawn in red, APPEALED and REFUND in blue; any other appeal
            // status leaves the row's text, color and icon as the layout defines them.
            case "NOTAPPEAL":
                status.setText("可申诉");
                icon.setImageResource(R.drawable.ic_jinggao);
                status.setTextColor(Color.rgb(214, 32, 75));
                break;
            case "APPEALED":
                icon.setImageResource(R.drawable.ic_waiting);
                status.setText("申诉处理中");
                status.setTextColor(Color.rgb(18, 150, 219));
                break;
            case "REBUT":
                icon.setImageResource(R.drawable.ic_rebut);
                status.setText("申诉被驳回");
                status.setTextColor(Color.rgb(214, 32, 75));
                break;
            case "REFUND":
                icon.setImageResource(R.drawable.ic_refund);
                status.setText("申诉成功，已补款至钱包");
                status.setTextColor(Color.rgb(18, 150, 219));
                break;
        }

        /**设置罚款类型*/
        switch (getItem(position).getDeductType()) {
            // The known deduction codes map to fixed labels: pickup timeout, delivery timeout,
            // customer complaint, system deduction and order-rejection penalty; the default branch
            // shows any other code as raw text.
            case "FETCHDEDUCT":
                type.setText("取件超时");
                break;
            case "SENDDEDUCT":
                type.setText("送件超时");
                break;
            case "COMPLAIN":
                type.setText("用户投诉");
                break;
            case "SYSTEM":
                type.setText("系统扣款");
                break;
            case "REJECTDEDUCT":
                type.setText("拒单惩罚");
                break;
            default:
                type.setText(getItem(position).getDeductType());
        }
        // The creation time is turned into display text by DateUtil.formatDate.
        createTime.setText(DateUtil.formatDate(getItem(position).getCreateTime()));
        money.setText(getItem(position).getDeductAmount());
        orderId.setText(getItem(position).getOrderId());
        return itemView;
    }

}
