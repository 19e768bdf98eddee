/*
 * Turns a list of withdrawal records into rows for an Android list view. The constructor keeps the
 * caller's list by reference and getList returns that same list, so changes made to it appear once
 * notifyDataSetChanged is called. getCount and getItem read the list directly. getView maps each
 * record's draw type and status codes to Chinese labels, and maps the status to an icon and text
 * colour as well.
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
import com.weltalor.sender.restapi.dto.WithdrawRecord;
import com.weltalor.sender.util.DateUtil;

import java.util.List;

/**
 * 提现记录适配器类
 */
public class WithdrawRecordAdapter extends BaseAdapter {

    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater layoutInflater;
    private List<WithdrawRecord> list;

    public WithdrawRecordAdapter(Context context, List<WithdrawRecord> list) {
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    public List<WithdrawRecord> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // A null list throws here, so the constructor must be given a non-null list; an empty list
        // yields zero rows.
        return list.size();
    }

    @Override
    public WithdrawRecord getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call inflates a new row with no parent, and convertView is not used.
        final View view = layoutInflater.inflate(R.layout.widthdraw_record, null);

        TextView withdrawRecordItem_createTime = view.findViewById(R.id.withdrawRecordItem_createTime);//申请时间
        TextView withdrawRecordItem_withdrawAmount = view.findViewById(R.id.withdrawRecordItem_withdrawAmount);//提现金额
        TextView withdrawRecordItem_type = view.findViewById(R.id.withdrawRecordItem_type);//提现类型
        TextView withdrawRecordItem_status = view.findViewById(R.id.withdrawRecordItem_status);//流水状态
        ImageView withdrawRecordItem_icon = view.findViewById(R.id.withdrawRecordItem_icon);//状态图标

        withdrawRecordItem_createTime.setText(DateUtil.formatDate(getItem(position).getApplyTime()));
        withdrawRecordItem_withdrawAmount.setText(list.get(position).getDrawPrice());
        // A null draw type throws NullPointerException, because a Java switch on a String calls
        // hashCode; the same holds for a null status below. An unmatched type leaves the layout's
        // own text in place.
        switch (list.get(position).getDrawType()){
            case "COMMON":
                withdrawRecordItem_type.setText("普通余额提现");
                break;
            case "SPECIAL":
                withdrawRecordItem_type.setText("月结余额提现");
                break;
            default:break;
        }
        // The raw code is set first so that a status matched by no case still shows as text, with
        // the layout's icon and colour. For example, "APPLY" is then replaced by 待审核 in blue (18,
        // 150, 219) with the waiting icon.
        withdrawRecordItem_status.setText(list.get(position).getDrawStatus());
        switch (list.get(position).getDrawStatus()){
            case "APPLY":
                withdrawRecordItem_status.setText("待审核");
                withdrawRecordItem_icon.setImageResource(R.drawable.ic_waiting);
                withdrawRecordItem_status.setTextColor(Color.rgb(18, 150, 219));
                break;
            case "REJECT":
                withdrawRecordItem_status.setText("审核不通过");
                withdrawRecordItem_icon.setImageResource(R.drawable.ic_reject);
                withdrawRecordItem_status.setTextColor(Color.rgb(212, 35, 122));
                break;
            case "VERIFIED":
                withdrawRecordItem_status.setText("审核通过，待放款");
                withdrawRecordItem_icon.setImageResource(R.drawable.ic_holding);
                withdrawRecordItem_status.setTextColor(Color.rgb(18, 150, 219));
                break;
            case "LOAN":
                withdrawRecordItem_status.setText("已放款");
                withdrawRecordItem_icon.setImageResource(R.drawable.ic_correct);
                withdrawRecordItem_status.setTextColor(Color.rgb(29, 108, 11));
                break;
            default:break;
        }

        return view;
    }
}
