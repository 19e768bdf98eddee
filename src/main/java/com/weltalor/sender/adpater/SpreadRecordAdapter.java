/*
 * Fills list rows from a list of spread records, inflating each row from the spread_record layout.
 * getView reads the record at a position and sets the time, phone, type label with its icon,
 * whether the first order is finished, and the income. The list is held by reference and returned
 * by getList, so count and items follow its current contents.
 */
package com.weltalor.sender.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltalor.sender.R;
import com.weltalor.sender.restapi.dto.SpreadRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SpreadRecordAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<SpreadRecord> list;

    /**
     * Keeps the caller's list itself; a null list makes getCount throw.
     */
    public SpreadRecordAdapter(Context context,List<SpreadRecord> list){
        this.layoutInflater=LayoutInflater.from(context);
        this.list=list;
    }

    public List<SpreadRecord> getList(){
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SpreadRecord getItem(int position) {
        return list.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call, so hiding the income line below never carries
        // over to another position.
        view=layoutInflater.inflate(R.layout.spread_record,null);

        TextView timeTextView=view.findViewById(R.id.spreadRecordItem_time);
        TextView typeTextView=view.findViewById(R.id.spreadRecordItem_type);
        TextView incomeTextView=view.findViewById(R.id.spreadRecordItem_income);
        TextView phoneTextView=view.findViewById(R.id.spreadRecordItem_phone);
        TextView isUsedTextView=view.findViewById(R.id.spreadRecordItem_isUsed);
        ImageView iconImageView=view.findViewById(R.id.spreadRecordItem_icon);
        LinearLayout incomeLineLayout=view.findViewById(R.id.spreadRecordItem_incomeLine);

        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // getTime is read as epoch milliseconds, e.g. 0 shows as 1970-01-01 00:00:00 in UTC.
        timeTextView.setText(simpleDateFormat.format(new Date(list.get(position).getTime())));

        phoneTextView.setText(list.get(position).getPhonenumber());

        // Any other type leaves label and icon at layout defaults; a null type throws.
        switch (list.get(position).getSpreadType()){
            case "SPREAD_SENDER":
                typeTextView.setText("配送员推广");
                iconImageView.setImageResource(R.drawable.ic_spread_sender);
                break;
            case "SPREAD_CUSTOMER":
                typeTextView.setText("用户推广");
                iconImageView.setImageResource(R.drawable.ic_spread_user);
                break;
        }

        // A finished first order shows yes and the income with a yuan suffix; otherwise it shows
        // no and hides the income line.
        if(list.get(position).isFinishFirstOrder()){
            isUsedTextView.setText("是");
            incomeTextView.setText(list.get(position).getSpreadIncome()+"元");
        }else {
            isUsedTextView.setText("否");
            incomeLineLayout.setVisibility(View.GONE);
        }

        return view;
    }
}
