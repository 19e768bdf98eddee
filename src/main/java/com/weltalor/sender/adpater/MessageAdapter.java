/*
 * Shows sender messages, each row with a formatted time and the message text, taken from the list
 * given at construction; getList returns that same list.
 */
package com.weltalor.sender.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltalor.sender.R;
import com.weltalor.sender.entity.jsonentity.SenderMessage;
import com.weltalor.sender.util.DateUtil;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private List<SenderMessage> list;
    private LayoutInflater layoutInflater;

    public MessageAdapter(Context context, List<SenderMessage> list) {
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public List<SenderMessage> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SenderMessage getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is ignored.
        View itemView = layoutInflater.inflate(R.layout.message_item, null);
        TextView time = itemView.findViewById(R.id.message_time);
        // The time is converted to display text by DateUtil.formatDate.
        time.setText(DateUtil.formatDate(getItem(position).getTime()));
        TextView content = itemView.findViewById(R.id.message_content);
        content.setText(list.get(position).getContent());
        return itemView;
    }

}
