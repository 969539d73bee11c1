/*
 * One page of the activity carousel. It shows the activity's title and image, and a tap anywhere
 * on the page opens the activity in AdWebViewActivity. The data must be set before the view is
 * built.
 */
package com.dradevel.sdk.milusdk.ui.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.GetGameInfo;
import com.dradevel.sdk.milusdk.ui.activity.AdWebViewActivity;
import com.dradevel.sdk.milusdk.util.ImageLoaderUtils;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

/**
 * One page of the activity carousel: the activity's image and title; a tap opens its page.
 */
public class ActivityFragment01 extends Fragment {
    /**
     * Must be set through setData before onCreateView runs, because that method reads the title,
     * image and id from it.
     */
    private GetGameInfo.ActivityListBean data;

    public void setData(GetGameInfo.ActivityListBean data) {
        this.data = data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fragment_activity01"), container, false);
        ((TextView) view.findViewById(ResourceUtil.getId(getActivity(), "tv_title"))).setText(data.getTitle());
        ImageLoaderUtils.displayCornersno(getActivity(), (ImageView) view.findViewById(ResourceUtil.getId(getActivity(), "iv_img")), data.getImg());
        // The listener sits on the whole page view, so the title area opens the activity too, not
        // only the image.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdWebViewActivity.startAction(getActivity(), data.getId(), data.getTitle(), "", false);
            }
        });
        return view;
    }
}
