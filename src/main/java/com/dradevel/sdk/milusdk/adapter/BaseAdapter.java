/*
 * Gives the SDK's list adapters a shared context and inflater, position-based item ids, and empty
 * removeItem and clearData hooks.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * Base of the SDK's list adapters; subclasses keep their rows and extend removeItem and clearData
 * to change them.
 */
public abstract class BaseAdapter extends android.widget.BaseAdapter {
    protected Context mContext;
    protected LayoutInflater layoutInflater;

    public BaseAdapter(Context context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void removeItem(int position) {
    }

    public void clearData() {
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes whenever rows before it are added or removed.
        return position;
    }
}
