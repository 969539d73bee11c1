/*
 * Holds two UI helpers. One puts plain text on the clipboard and confirms it with a short toast;
 * copyContent supplies a fixed toast text. The other sets a ListView's height to the sum of its
 * rows and dividers.
 */
package com.dradevel.sdk.milusdk.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

public class StringUtil {
    public static void copyContent(Context context, String text) {
        copyContents(context, text, "复制成功");
    }

    /**
     * Puts text on the clipboard and shows toast.
     */
    public static void copyContents(Context context, String text, String toast) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first argument is only the clip's label; readers of the clip get the text.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sizes a list inside a scroll view to the height of all its rows and dividers.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // With no adapter there are no rows to measure, so the height is left as it is.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position; measure(0,
            // 0) passes UNSPECIFIED specs, so each row reports its natural height.
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count − 1: three rows of 40 px with 2 px dividers
        // give 120 + 4 = 124 px. The list must already have layout params.
        params.height = height + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
