/*
 * Builds the SDK's dialogs on one pattern. show creates an AlertDialog in the Dialog style, shows
 * it, swaps in a layout and fixes its width; closeOn makes a view inside it dismiss it.
 * showUpdateAppView fills the voucher-rule dialog from a voucher's fields. showActivityView shows
 * a server image that, when tapped, opens a page of the box app through FileUtil.
 */
package com.dradevel.sdk.milusdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.VouchersInfo;
import com.dradevel.sdk.milusdk.net.DisplayUtil;

public class DialogUtil {
    private static AlertDialog show(Context context, String layout) {
        AlertDialog dialog = new AlertDialog.Builder(context, ResourceUtil.getStyleId(context, "Dialog")).create();
        // Shown before the layout is set, because AlertDialog installs its own content when first
        // shown, which would replace a layout set earlier.
        dialog.show();
        dialog.getWindow().setContentView(ResourceUtil.getLayoutId(context, layout));
        // The width is 300 converted by DisplayUtil.dip2px; the height follows the content.
        dialog.getWindow().setLayout(DisplayUtil.dip2px(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private static void closeOn(final AlertDialog dialog, String id) {
        // The view with that id must exist in the dialog's layout, since the listener is set on it
        // directly.
        dialog.findViewById(ResourceUtil.getId(dialog.getContext(), id)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The rules of a voucher: amount, threshold, validity and the game it is for.
     */
    public static void showUpdateAppView(Context context, VouchersInfo.ListBean voucher) {
        AlertDialog dialog = show(context, "dialog_voucher_rule");
        ((TextView) dialog.findViewById(ResourceUtil.getId(context, "tv_title"))).setText(voucher.getName());
        // A voucher with an empty game_id shows its game_type; one tied to a game shows that
        // game's name.
        String game = TextUtils.isEmpty(voucher.getGame_id()) ? voucher.getGame_type() : voucher.getGame_name();
        // Times are seconds held as strings, multiplied by 1000 into milliseconds; "0" shows the
        // Chinese for unlimited. Example: "86400" becomes 86,400,000 ms before TimeUtil formats
        // it.
        String start = "0".equals(voucher.getStart_time()) ? "不限" : TimeUtil.formatData(TimeUtil.dateFormatYMD, Long.parseLong(voucher.getStart_time()) * 1000);
        String end = "0".equals(voucher.getEnd_time()) ? "不限" : TimeUtil.formatData(TimeUtil.dateFormatYMD, Long.parseLong(voucher.getEnd_time()) * 1000);
        ((TextView) dialog.findViewById(ResourceUtil.getId(context, "tv_content"))).setText(
                "面额：" + voucher.getAmount() + "元\n使用门槛：满" + voucher.getMeet_amount() + "元\n有效期：" + start + " 至 " + end
                        + "\n适用游戏：" + game + (TextUtils.isEmpty(voucher.getVip_level_desc()) ? "" : "\n会员等级：" + voucher.getVip_level_desc()));
        closeOn(dialog, "btnCancel");
    }

    /**
     * The server's image alert; tapping the image opens the box app's page named by value.
     */
    public static void showActivityView(final Context context, String img, final String value) {
        final AlertDialog dialog = show(context, "dialog_activity_img");
        ImageView imageView = dialog.findViewById(ResourceUtil.getId(context, "iv_img"));
        ImageLoaderUtils.displayCornersno(context, imageView, img);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // key2 and key3 are empty, so the only extra sent is "milusdk" with the value
                // "main_zj"; value names the class of the page to open.
                FileUtil.intentOtherAppWithBundle(context, value, "milusdk", "main_zj", "", "", "", "");
                // Dismissed even when the box app is missing, in which case FileUtil shows its
                // toast.
                dialog.dismiss();
            }
        });
        closeOn(dialog, "img_close");
    }
}
