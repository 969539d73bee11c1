/*
 * Draws one dot per entry of the given list and marks the dot whose index equals the stored
 * position; updataPos moves the mark and redraws.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dradevel.sdk.milusdk.util.ResourceUtil;

import java.util.List;

/**
 * The dots under the activity carousel, one per activity; the dot of the current page is marked.
 */
public class ActivePointAdapter extends BaseAdapter {
    private final List<?> mDatas;
    /**
     * Starts at 0, so the first dot is marked before any updataPos call; a value outside the list
     * marks no dot.
     */
    private int pos;

    public ActivePointAdapter(Context context, List<?> data) {
        super(context);
        mDatas = data;
    }

    public void updataPos(int position) {
        pos = position;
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
        if (convertView == null) {
            // A recycled row skips inflation, but its image is set again on every call, so a
            // reused dot never keeps an old mark.
            convertView = layoutInflater.inflate(ResourceUtil.getLayoutId(mContext, "item_point"), parent, false);
        }
        ((ImageView) convertView.findViewById(ResourceUtil.getId(mContext, "iv_point")))
                .setImageResource(ResourceUtil.getMipapId(mContext, position == pos ? "ic_selected" : "ic_unselected"));
        return convertView;
    }
}
