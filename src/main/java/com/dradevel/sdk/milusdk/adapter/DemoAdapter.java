/*
 * Feeds an ExpandableListView from two lists read at the same index. groups supplies each group
 * row's title, and the entry of children at that index supplies the group's questions. Group rows
 * and child rows share one helper. The helper inflates a layout by name and writes a single text
 * into its tv_title view.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.KefuInfo;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import java.util.List;

/**
 * The FAQ as an expandable list: a row per group title, its questions as children.
 */
public class DemoAdapter extends BaseExpandableListAdapter {
    private final Context mContext;
    private final List<KefuInfo.FaqBean> groups;
    /**
     * Must have an entry at every index that groups has, or getChildrenCount and getChild throw
     * IndexOutOfBoundsException.
     */
    private final List<KefuInfo.FaqBean> children;

    public DemoAdapter(Context context, List<KefuInfo.FaqBean> groups, List<KefuInfo.FaqBean> children) {
        mContext = context;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts the questions of the entry at the same index in children, not in groups: if
        // groups holds 3 entries and entry 1 of children holds 4 questions, group 1 shows 4 child
        // rows.
        return children.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group; hasStableIds returning false tells the list not
        // to rely on them across data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return row(convertView, parent, "item_faq_group", groups.get(groupPosition).getTitle());
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return row(convertView, parent, "item_faq_child", children.get(groupPosition).getList().get(childPosition).getQuestion());
    }

    /**
     * Runs on every call, recycled or not, so both layouts must contain a TextView with id
     * tv_title for the cast and setText to work.
     */
    private View row(View convertView, ViewGroup parent, String layout, String text) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, layout), parent, false);
        }
        ((TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_title"))).setText(text);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Lets child rows be clicked, so a child click listener on the list receives question
        // taps.
        return true;
    }
}
