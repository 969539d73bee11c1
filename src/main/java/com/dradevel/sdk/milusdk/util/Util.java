/*
 * Picks the VIP badge by building the mipmap name "vip_" + grade. For example, grade 1 looks up
 * vip_1.
 */
package com.dradevel.sdk.milusdk.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class Util {
    /**
     * Shows the icon of a VIP grade (mipmap vip_0, vip_1, ...); a grade without an icon hides the
     * view.
     */
    public static void setVipImageView(Context context, int grade, ImageView imageView) {
        int id = ResourceUtil.getMipapId(context, "vip_" + grade);
        // 0 is what the lookup returns when no mipmap of that name exists.
        if (id == 0) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setImageResource(id);
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
