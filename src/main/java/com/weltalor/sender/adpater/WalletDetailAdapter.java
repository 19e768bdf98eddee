/*
 * Renders wallet FinanceDTO records as wallet_detail rows with a signed, colored amount, the info
 * text and a formatted time. The list from the two-argument constructor backs getCount, getItem,
 * getView and getList. The no-argument constructor sets neither field.
 */
package com.weltalor.sender.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltalor.sender.R;
import com.weltalor.sender.restapi.dto.FinanceDTO;
import com.weltalor.sender.util.DateUtil;

import java.util.List;

// 钱包详情界面要显示的充值提现信息
public class WalletDetailAdapter extends BaseAdapter {
    private List<FinanceDTO> list;
    private LayoutInflater layoutInflater;

    public WalletDetailAdapter(Context context, List<FinanceDTO> list) {
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    public List<FinanceDTO> getList() {
        return list;
    }

    public WalletDetailAdapter() {

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FinanceDTO getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View convertView = layoutInflater.inflate(R.layout.wallet_detail, null);
        TextView amount = convertView.findViewById(R.id.walletDetail_amount);
        TextView info = convertView.findViewById(R.id.walletDetail_info);

        TextView time = convertView.findViewById(R.id.walletDetail_time);

        // The amount arrives as text, and its sign is read from the first character.
        String showAmount = list.get(position).getAmount();
// 判断是提现还是充值
        if (showAmount.startsWith("-")) {
            amount.setText(showAmount);
            amount.setTextColor(Color.GREEN);
        } else {
            amount.setText("+" + showAmount);
            amount.setTextColor(Color.RED);
        }
        info.setText(list.get(position).getInfo());

        time.setText(DateUtil.formatDate(list.get(position).getTime()));
        return convertView;
    }

}
