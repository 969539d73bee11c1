/*
 * Lists server names, appended through addData, as plain TextViews built in code rather than
 * inflated from a layout.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.GetGameInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the game's servers, one name each.
 */
public class OpenServicesAdapter extends BaseAdapter {
    private final List<GetGameInfo.ListBean> mDatas = new ArrayList<>();

    public OpenServicesAdapter(Context context) {
        super(context);
    }

    public void addData(List<GetGameInfo.ListBean> data) {
        // Appends only; nothing here clears the list, so passing the same servers twice shows each
        // server twice.
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Casting a recycled row to TextView works because every row this adapter creates is a
        // TextView.
        TextView view = convertView == null ? new TextView(mContext) : (TextView) convertView;
        view.setText(mDatas.get(position).getName());
        return view;
    }
}
