/*
 * Holds activity rows that callers append a page at a time with addData or drop with clearData.
 * Each row is drawn into an item_game_activity layout with its title and content text.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.GetGameActivityListInfo;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the game's activities: title and summary.
 */
public class GameActivityAdapter extends BaseAdapter {
    /**
     * Owned by the adapter; addData copies the given elements in, so later changes to the caller's
     * list do not show here.
     */
    private final List<GetGameActivityListInfo.ListBean> mDatas = new ArrayList<>();

    public GameActivityAdapter(Context context) {
        super(context);
    }

    @Override
    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void addData(List<GetGameActivityListInfo.ListBean> data) {
        // Appends rather than replaces, so loading page 2 after page 1 shows both pages; a null
        // list throws.
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public GetGameActivityListInfo.ListBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(ResourceUtil.getLayoutId(mContext, "item_game_activity"), parent, false);
        }
        ((TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_title"))).setText(getItem(position).getTitle());
        ((TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_content"))).setText(getItem(position).getContent());
        return convertView;
    }
}
