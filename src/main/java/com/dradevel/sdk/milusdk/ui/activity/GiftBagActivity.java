/*
 * Shows the game's gift packs in a list and lets the user claim one. onCreate wires the back
 * button, attaches GiftAdapter to the list and asks the server for gift/list. The answer arrives
 * on the main thread, fills the gifts field that the adapter reads, and then the empty view is
 * shown or hidden. Each row's claim button sends gift/receive with that gift's id and passes the
 * returned code to StringUtil.copyContents.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.adapter.BaseAdapter;
import com.dradevel.sdk.milusdk.bean.GiftBagInfo;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's gift packs; claiming one gets its code from the server and copies it.
 */
public class GiftBagActivity extends Activity {
    /**
     * Backing list of GiftAdapter, filled by the gift/list answer; until that answer arrives the
     * list is empty and the adapter reports zero rows.
     */
    private final List<GiftBagInfo.ListBean> gifts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "activity_gift_bag"));
        findViewById(ResourceUtil.getId(this, "back_img")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final View no_data_view = findViewById(ResourceUtil.getId(this, "no_data_view"));
        ListView lv_gift = findViewById(ResourceUtil.getId(this, "lv_gift"));
        final GiftAdapter adapter = new GiftAdapter();
        lv_gift.setAdapter(adapter);
        // No failure handler is given, so a failed load only shows its message as a toast, and the
        // list and the empty view stay as the layout left them.
        DataRequestUtil.getInstance(this).request("gift/list", GiftBagInfo.class, (GiftBagInfo data) -> {
            // Appended rather than replaced; this load runs once per onCreate.
            gifts.addAll(data.getList());
            adapter.notifyDataSetChanged();
            // Example: an answer with zero gifts leaves gifts empty, so no_data_view becomes
            // VISIBLE; with any gift it becomes GONE.
            no_data_view.setVisibility(gifts.isEmpty() ? View.VISIBLE : View.GONE);
        }, null);
    }

    private class GiftAdapter extends BaseAdapter {
        GiftAdapter() {
            super(GiftBagActivity.this);
        }

        @Override
        public int getCount() {
            return gifts.size();
        }

        @Override
        public Object getItem(int position) {
            return gifts.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated only when the list offers no recycled row; otherwise the old row is
                // rebound below.
                convertView = layoutInflater.inflate(ResourceUtil.getLayoutId(mContext, "item_gift"), parent, false);
            }
            final GiftBagInfo.ListBean gift = gifts.get(position);
            ((TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_name"))).setText(gift.getName());
            ((TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_content"))).setText(gift.getContent());
            // The listener is set on every bind because a recycled row would otherwise still claim
            // the gift it showed before.
            convertView.findViewById(ResourceUtil.getId(mContext, "tv_claim")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirmation text is the Chinese for "gift code copied:" followed by the
                    // code; a failed claim shows the server's message as a toast instead.
                    DataRequestUtil.getInstance(mContext).request("gift/receive", String.class,
                            (String code) -> StringUtil.copyContents(mContext, code, "礼包码已复制：" + code), null, "id", gift.getId());
                }
            });
            return convertView;
        }
    }
}
