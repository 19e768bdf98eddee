/*
 * Lists quick-call requests as quick_call_list rows showing request type, tip, remark, starter
 * name and address, customer phone number and creation time. Unlike the other adapters here, the
 * constructor takes the list before the Context. getList returns the same list that getCount,
 * getItem and getView read, so changes a caller makes to it are what those methods see next.
 */
package com.weltalor.sender.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltalor.sender.R;
import com.weltalor.sender.entity.jsonentity.QuickCallView;
import com.weltalor.sender.util.DateUtil;

import java.util.List;

// 快速呼叫界面中要显示的信息
public class QuickCallAdapter extends BaseAdapter {

    /**
     * Package-private, so classes in the same package can also read or replace it directly.
     */
    List<QuickCallView> list;

    LayoutInflater layoutInflater;

    public QuickCallAdapter(List<QuickCallView> list, Context context) {
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }


    public List<QuickCallView> getList() {
        return list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public QuickCallView getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row has id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on each call, and the view argument is not reused.
        View convertView = layoutInflater.inflate(R.layout.quick_call_list, null);
        TextView type = convertView.findViewById(R.id.quickCallList_type);
        TextView tip = convertView.findViewById(R.id.quickCallList_tip);
        TextView remark = convertView.findViewById(R.id.quickCallList_remark);
        TextView user = convertView.findViewById(R.id.quickCallList_user);
        TextView add = convertView.findViewById(R.id.quickCallList_add);
        TextView phone = convertView.findViewById(R.id.quickCallList_phone);
        TextView createTime = convertView.findViewById(R.id.quickCallList_time);

        QuickCallView item = list.get(position);
        // 订单类型
        switch(item.getQuickcallType()){
            case "BUY":
                type.setText("代买");
                break;
            case "FELLIN":
                type.setText("排队");
                break;
            case "DELIVER":
                type.setText("配送");
                break;
            case "TRANSPORT":
                type.setText("搬运");
                break;
            case "OTHER":
                type.setText("其他");
                break;
        }

        tip.setText(item.getTip());
        remark.setText(item.getRemark());
        add.setText(item.getStarter().addInfo());
        // The phone number comes from the customer, while the name and address come from the
        // starter contact.
        phone.setText(item.getCustomerPhoneNumber());
        user.setText(item.getStarter().getName());
        createTime.setText(DateUtil.formatDate(item.getCreateTime()));

        return convertView;
    }

}
