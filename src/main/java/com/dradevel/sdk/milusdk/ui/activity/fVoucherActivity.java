/*
 * Hosts the two voucher fragments in a ViewPager and keeps two tab labels in step with it. Both
 * fragments are built from the launching Intent. A tab tap moves the pager to the page with the
 * same index, and every page change, by tap or by swipe, recolors the tabs through markTab. The
 * tab order must therefore match the fragment order.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.adapter.FragmentAdapter;
import com.dradevel.sdk.milusdk.ui.activity.fragment.VouchersFragment;
import com.dradevel.sdk.milusdk.ui.activity.fragment.VouchersFragment2;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Vouchers in two pages: those the account can claim and those it holds, switched by the tabs
 * above them or by swiping.
 */
public class fVoucherActivity extends FragmentActivity {
    /**
     * Indexed like the pager's pages: tabs[0] is page 0 and tabs[1] is page 1.
     */
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "activity_voucher"));
        final ViewPager vp = findViewById(ResourceUtil.getId(this, "vp"));
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(VouchersFragment.newInstance(getIntent()));
        fragments.add(VouchersFragment2.newInstance(getIntent()));
        vp.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        tabs = new TextView[]{findViewById(ResourceUtil.getId(this, "tv_tab1")), findViewById(ResourceUtil.getId(this, "tv_tab2"))};
        for (int i = 0; i < tabs.length; i++) {
            // Copied into a final local so each listener keeps its own index instead of reading
            // the loop variable.
            final int page = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vp.setCurrentItem(page);
                }
            });
        }
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(position);
            }
        });
        // Called once directly because the listener does not fire for the first page, which is
        // shown without a page change.
        markTab(0);
        findViewById(ResourceUtil.getId(this, "back_img")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void markTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // Example: with position 1, tabs[1] gets the color orange1 and tabs[0] gets darkgrey.
            tabs[i].setTextColor(getResources().getColor(ResourceUtil.getColorId(this, i == position ? "orange1" : "darkgrey")));
        }
    }
}
