/*
 * Backs a list of Baidu map POI search results, with each row showing the POI name and address.
 * The adapter reads the list it was given directly, and getList returns that same reference for
 * callers to change.
 */
package com.weltalor.sender.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.weltalor.sender.R;

import java.util.List;

public class AddressAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;

    /**
     * This is the caller's list itself, kept without copying, so outside changes show up on the
     * next redraw.
     */
    List<PoiInfo> list ;

    public AddressAdapter(Context context, List<PoiInfo> list) {
        this.layoutInflater = LayoutInflater.from(context);

        this.list=list;
    }

    public int getCount() {
        return this.list.size();
    }

    public List<PoiInfo> getList() {
        return list;
    }

    public PoiInfo getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is never reused.
        View itemView = this.layoutInflater.inflate(R.layout.address_item, null);
        TextView poiName = itemView.findViewById(R.id.address_item_poiName);
        poiName.setText(this.list.get(position).name);
        TextView add = itemView.findViewById(R.id.address_item_add);
        add.setText(this.list.get(position).address);
        return itemView;
    }
}
