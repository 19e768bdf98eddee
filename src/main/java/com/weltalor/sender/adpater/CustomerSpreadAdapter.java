/*
 * Lists referral records for customers the sender brought in. Each row shows the time, the
 * customer's phone number and the total income. The income is the order reward total plus the
 * first-order reward total, followed by the yuan sign. Rows are built fresh from the list given at
 * construction.
 */
package com.weltalor.sender.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltalor.sender.R;
import com.weltalor.sender.restapi.dto.CustomerSpreadDTO;
import com.weltalor.sender.util.DateUtil;

import java.math.BigDecimal;
import java.util.List;

public class CustomerSpreadAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;

    private List<CustomerSpreadDTO> list;

    public CustomerSpreadAdapter(Context context, List<CustomerSpreadDTO> list) {
        layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    public List<CustomerSpreadDTO> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CustomerSpreadDTO getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is ignored.
        View itemView = layoutInflater.inflate(R.layout.spread_record, null);
        TextView time = itemView.findViewById(R.id.spreadRecordItem_time);
        TextView income = itemView.findViewById(R.id.spreadRecordItem_income);
        TextView phone = itemView.findViewById(R.id.spreadRecordItem_phone);

        time.setText(DateUtil.formatDate(list.get(position).getCreateTime()));
        phone.setText(list.get(position).getCustomerPhonenumber());
        // Both totals become BigDecimal and are added, then printed with toString and the 元
        // suffix; a value that is not a valid number makes the BigDecimal constructor throw
        // NumberFormatException.
        income.setText(new BigDecimal(list.get(position).getCustomerOrderRewardTotal()).add(new BigDecimal(list.get(position).getCustomerFirstOrderRewardTotal())).toString() + "元");


        return itemView;
    }

}
