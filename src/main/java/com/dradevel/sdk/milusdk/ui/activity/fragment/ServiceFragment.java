/*
 * Shows a support-contact screen: an expandable FAQ list with a header of contact rows and a
 * footer holding a complaint number. initView builds the header and footer and asks the presenter
 * for contact data. getKefuSuccess stores that data in kefuInfos, fills the rows and shows or
 * hides them, and only then sets the list adapter. onClick tells taps apart by view id and reads
 * kefuInfos to copy text to the clipboard, open an app or link by URI, or open the dialer. The QR
 * dialog is built on demand and closes only through its own two buttons.
 */
package com.dradevel.sdk.milusdk.ui.activity.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.adapter.DemoAdapter;
import com.dradevel.sdk.milusdk.bean.KefuInfo;
import com.dradevel.sdk.milusdk.net.BasesFragment;
import com.dradevel.sdk.milusdk.net.DisplayUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.IssueslistActivity;
import com.dradevel.sdk.milusdk.ui.activity.contract.ServiceContract;
import com.dradevel.sdk.milusdk.ui.activity.presenter.ServicePresenter;
import com.dradevel.sdk.milusdk.util.CustomExpandableListView;
import com.dradevel.sdk.milusdk.util.DeviceUtil;
import com.dradevel.sdk.milusdk.util.ImageLoaderUtils;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.StringUtil;

public  class ServiceFragment extends BasesFragment<ServicePresenter> implements ServiceContract.View, View.OnClickListener {

    private static final String ACTION_APP_MESSAGE = "com.sqtech.sqcloud.APP_MESSAGE";

    /**
     * The intent argument is not read; each call returns a new fragment with no arguments set.
     */
    public static ServiceFragment newInstance(Intent intent) {
        return new ServiceFragment();
    }

    View view;
    CustomExpandableListView viewPage;
    TextView back_img, tv_top_zhan;

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initView looks up the list and top-bar widgets through this
        // view.
        view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fragment_service"), null, false);
        return view;
    }


    DemoAdapter demoAdapter;

    @Override
    public void initView() {
        viewPage = view.findViewById(ResourceUtil.getId(mContext, "viewPage"));
        back_img = view.findViewById(ResourceUtil.getId(mContext, "back_img"));
        tv_top_zhan = view.findViewById(ResourceUtil.getId(mContext, "tv_top_zhan"));
        tv_top_zhan.setVisibility(View.VISIBLE);
        // The request is sent before initHeaderView runs. getKefuSuccess writes to header fields
        // assigned there, so its result must arrive after initView returns.
        mPresenter.getKefu();
        back_img.setOnClickListener(this);
        initHeaderView();
    }


    TextView tv_kefu_time, tv_qq, tv_phone, rl_qq_group;
    TextView tv_qq_group, tv_facebook, tv_weixin, tv_wx, tv_line;
    RelativeLayout rl_phone, rl_emal, rl_facebook, rl_line, rl_qqq, rl_wx, rl_kefu_wx;
    TextView tv_email;
    TextView rlCallKefu, rlEmailFuzhi, rlFaceGuanzhu, rlLineFuzhi, tv_vip_qq_num;

    TextView tv_vip_qq, tv_vip_wx;
    TextView tv_kefu_type, tv_vip_kefu_qq_name, tv_vip_kefu_wx_name;
    LinearLayout ll_vip_tishi;


    /**
     * Inflates the header and footer layouts, binds their widgets to fields, and wires the list
     * callbacks. Every field that getKefuSuccess writes and every view that onClick compares is
     * assigned here or in initView, so this must run before either.
     */
    private void initHeaderView() {

        View headerView = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(getActivity(), "menu_header_service"), null);
        tv_kefu_time = headerView.findViewById(ResourceUtil.getId(mContext, "tv_kefu_time"));

        tv_qq = headerView.findViewById(ResourceUtil.getId(mContext, "tv_qq"));

        tv_phone = headerView.findViewById(ResourceUtil.getId(mContext, "tv_phone"));

        rl_phone = headerView.findViewById(ResourceUtil.getId(mContext, "rl_phone"));
        rl_emal = headerView.findViewById(ResourceUtil.getId(mContext, "rl_emal"));
        rl_facebook = headerView.findViewById(ResourceUtil.getId(mContext, "rl_facebook"));
        rl_line = headerView.findViewById(ResourceUtil.getId(mContext, "rl_line"));
        tv_email = headerView.findViewById(ResourceUtil.getId(mContext, "tv_email"));
        tv_facebook = headerView.findViewById(ResourceUtil.getId(mContext, "tv_facebook"));
        tv_line = headerView.findViewById(ResourceUtil.getId(mContext, "tv_line"));
        tv_qq_group = headerView.findViewById(ResourceUtil.getId(mContext, "tv_qq_group"));

        tv_weixin = headerView.findViewById(ResourceUtil.getId(mContext, "tv_weixin"));

        rlCallKefu = headerView.findViewById(ResourceUtil.getId(mContext, "rl_call_kefu"));

        rlEmailFuzhi = headerView.findViewById(ResourceUtil.getId(mContext, "rl_email_fuzhi"));

        rlFaceGuanzhu = headerView.findViewById(ResourceUtil.getId(mContext, "rl_face_guanzhu"));
        rlLineFuzhi = headerView.findViewById(ResourceUtil.getId(mContext, "rl_line_fuzhi"));
        rl_qq_group = headerView.findViewById(ResourceUtil.getId(mContext, "rl_qq_group"));
        rl_qqq = headerView.findViewById(ResourceUtil.getId(mContext, "rl_qqq"));
        //vip
        tv_vip_wx = headerView.findViewById(ResourceUtil.getId(mContext, "tv_vip_wx"));
        rl_kefu_wx = headerView.findViewById(ResourceUtil.getId(mContext, "rl_kefu_wx"));
        rl_wx = headerView.findViewById(ResourceUtil.getId(mContext, "rl_wx"));
        tv_wx = headerView.findViewById(ResourceUtil.getId(mContext, "tv_wx"));

        tv_vip_qq = headerView.findViewById(ResourceUtil.getId(mContext, "tv_vip_qq"));
        tv_kefu_type = headerView.findViewById(ResourceUtil.getId(mContext, "tv_kefu_type"));
        tv_vip_kefu_qq_name = headerView.findViewById(ResourceUtil.getId(mContext, "tv_vip_kefu_qq_name"));
        tv_vip_kefu_wx_name = headerView.findViewById(ResourceUtil.getId(mContext, "tv_vip_kefu_wx_name"));


        tv_vip_qq_num = headerView.findViewById(ResourceUtil.getId(mContext, "tv_vip_qq_num"));
        ll_vip_tishi = headerView.findViewById(ResourceUtil.getId(mContext, "ll_vip_tishi"));
        rl_wx_fuzhi = headerView.findViewById(ResourceUtil.getId(mContext, "rl_wx_fuzhi"));


        // Every view registered with this listener is told apart in onClick by its id alone.
        tv_kefu_time.setOnClickListener(this);
        tv_weixin.setOnClickListener(this);

        rlCallKefu.setOnClickListener(this);
        tv_vip_qq.setOnClickListener(this);
        tv_vip_wx.setOnClickListener(this);
        rlEmailFuzhi.setOnClickListener(this);
        rlFaceGuanzhu.setOnClickListener(this);
        rlLineFuzhi.setOnClickListener(this);

        rl_qq_group.setOnClickListener(this);
        rl_wx_fuzhi.setOnClickListener(this);


        // The footer holds the complaint row; its text is filled in getKefuSuccess and its tap
        // dials that number.
        View footerView = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "menu_foot_service"), null);
        tv_tsdh = footerView.findViewById(ResourceUtil.getId(mContext, "tv_tsdh"));
        rlCallTousu = footerView.findViewById(ResourceUtil.getId(mContext, "rl_call_tousu"));
        rlCallTousu.setOnClickListener(this);
        // Header and footer are added before any adapter is set, which ListView requires on older
        // platform levels.
        viewPage.addHeaderView(headerView);
        viewPage.addFooterView(footerView);
        viewPage.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false lets the list expand or collapse the group itself, which then
                // fires the expand listener below.
                return false;
            }
        });
        viewPage.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Only groupPosition is used, so every child of a group opens the same FAQ entry.
                // Children exist only after getKefuSuccess has set kefuInfos and then the adapter,
                // so kefuInfos is set by the time this runs.
                IssueslistActivity.startAction(mContext, kefuInfos.getFaq().get(groupPosition));
                return false;
            }
        });
        viewPage.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                //设置实现只打开一个Group

                int count = viewPage.getExpandableListAdapter().getGroupCount();
                // Collapses every other group so at most one stays open. For example, with groups
                // 0 to 3 and group 2 expanded, groups 0, 1 and 3 are collapsed. Collapsing a
                // closed group has no effect, so no open-state check is needed. The adapter is
                // non-null because a group can expand only after setAdapter.
                for (int i = 0; i < count; i++) {
                    if (i != groupPosition) {
                        viewPage.collapseGroup(i);
                    }
                }
            }
        });
    }

    TextView rlCallTousu;
    KefuInfo kefuInfos;
    TextView tv_tsdh, rl_wx_fuzhi;


    /**
     * Each optional row uses its own empty test. Tel and email are compared to "", so they must
     * not be null. Facebook is hidden on a null or empty link; Line only on null, so an empty Line
     * name still shows the row. The QQ group is hidden on null or empty.
     */
    @Override
    public void getKefuSuccess(KefuInfo data) {

        // Stored first, because onClick and the child-click listener read every contact value from
        // this field rather than from the views.
        kefuInfos = data;

        tv_kefu_time.setText("在线时间：" + data.getKefu_info().getOnline_time());

        // Filled in both branches below; only the labels, the hint block and the rl_kefu_wx row
        // depend on the private flag.
        tv_vip_qq_num.setText(data.getKefu_info().getQq());

        if (data.getKefu_info().getIs_private_kefu()) {
            tv_kefu_type.setText("私人经理");
            tv_vip_kefu_qq_name.setText(data.getKefu_info().getQq_title());
            ll_vip_tishi.setVisibility(View.VISIBLE);
            tv_vip_kefu_wx_name.setText(data.getKefu_info().getKefu_weixin_title());
            rl_kefu_wx.setVisibility(View.VISIBLE);
        } else {
            tv_kefu_type.setText("在线客服");
            tv_vip_kefu_qq_name.setText("QQ在线客服");
            ll_vip_tishi.setVisibility(View.GONE);
            rl_kefu_wx.setVisibility(View.GONE);
        }

        if (data.getKefu_info().getTel().equals("")) {
            rl_phone.setVisibility(View.GONE);
        } else {
            tv_phone.setText(data.getKefu_info().getTel());
            rl_phone.setVisibility(View.VISIBLE);
        }

        if (data.getKefu_info().getEmail().equals("")) {
            rl_emal.setVisibility(View.GONE);
        } else {
            tv_email.setText(data.getKefu_info().getEmail());
            rl_emal.setVisibility(View.VISIBLE);
        }


        if (TextUtils.isEmpty(data.getKefu_info().getFacebook_link())) {
            rl_facebook.setVisibility(View.GONE);
        } else {
            tv_facebook.setText(data.getKefu_info().getFacebook_name());
            rl_facebook.setVisibility(View.VISIBLE);
        }

        if (data.getKefu_info().getLine_name() == null) {
            rl_line.setVisibility(View.GONE);
        } else {
            tv_line.setText(data.getKefu_info().getLine_name());
            rl_line.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(data.getKefu_info().getQq_group())) {
            rl_qqq.setVisibility(View.GONE);
        } else {
            tv_qq_group.setText(data.getKefu_info().getQq_group());
            rl_qqq.setVisibility(View.VISIBLE);
        }


        // The label adds a fixed suffix, but the complaint tap dials the raw getComplaint_tel
        // value without it.
        tv_tsdh.setText(data.getComplaint_tel() + "（仅处理投诉问题）");

        // A new adapter is built on each success, so a repeated request replaces the whole FAQ
        // list rather than merging into it.
        demoAdapter = new DemoAdapter(mContext, data.getFaq(), data.getFaq());
        viewPage.setAdapter(demoAdapter);
        // Removes the default expand arrow from group rows.
        viewPage.setGroupIndicator(null);
    }


    /**
     * Every branch except back reads kefuInfos, which is set only in getKefuSuccess. Only the
     * chat-app launches are wrapped in try/catch; the dial and link branches call startActivity
     * directly.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == tv_vip_qq.getId()) {
            // Copies before launching, so the number stays on the clipboard even when no app
            // handles the chat URI; the empty catch swallows that launch failure.
            StringUtil.copyContents(mContext, kefuInfos.getKefu_info().getQq(), "客服QQ已复制到剪切板");
            try {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + kefuInfos.getKefu_info().getQq();   //uin是发送过去的qq号码
                Intent intentA = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intentA);
            } catch (Exception e) {
            }
        } else if (v.getId() == tv_weixin.getId()) {
            //复制微信号
            if (DeviceUtil.isWeixinAvilible(mContext)) {
                // Reached only when the install check passes. It copies the same public account
                // title that rl_wx_fuzhi copies, then opens the app at its root URI with no
                // target.
                StringUtil.copyContents(mContext, kefuInfos.getKefu_info().getWechat_public_number_title(), "微信公众号已复制到剪切板");

                try {
                    Uri uri = Uri.parse("weixin://");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                }
            } else {
                // When the app is missing, only this toast is shown and nothing is copied.
                Toast.makeText(mContext, "请先安装微信客户端后重试", Toast.LENGTH_SHORT).show();
            }

        } else if (v.getId() == rl_wx_fuzhi.getId()) {
            //复制微信公众号
            StringUtil.copyContents(mContext, kefuInfos.getKefu_info().getWechat_public_number_title(), "微信公众号已复制到剪切板");

        } else if (v.getId() == tv_vip_wx.getId()) {
            // Passes the QR image address unchanged; the dialog loads it into its image view.
            showWeixinQrcodeDialog(kefuInfos.getKefu_info().getKefu_weixin_qrcode());

        } else if (v.getId() == rlCallKefu.getId()) {
            //打开跳转电话，拨打在线客服电话
            if ("云手机".equals(SPUtils.getSharedStringData(getActivity(), "sp_key_is_yun"))) {
                // Dial, link and complaint taps are refused with a toast when the stored
                // sp_key_is_yun string equals the checked literal; the return skips the intent.
                Toast.makeText(getActivity(), "请返回盒子，进行此操作", Toast.LENGTH_SHORT).show();
                return;
            }
            // ACTION_DIAL only opens the dialer with the number filled in, and the user still
            // places the call. The tel URI is plain concatenation: a stored tel of 4001234567
            // gives tel:4001234567.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + kefuInfos.getKefu_info().getTel()); // 这里写入在线客服电话

            intent.setData(data);
            startActivity(intent);

        } else if (v.getId() == rlEmailFuzhi.getId()) {
            //复制邮箱
            StringUtil.copyContent(mContext, kefuInfos.getKefu_info().getEmail());

        } else if (v.getId() == rlFaceGuanzhu.getId()) {
            //关注facebook
            if ("云手机".equals(SPUtils.getSharedStringData(getActivity(), "sp_key_is_yun"))) {
                Toast.makeText(getActivity(), "请返回盒子，进行此操作", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            // Same string as Intent.ACTION_VIEW; the link opens in whichever app handles its
            // scheme.
            intent.setAction("android.intent.action.VIEW");    //action是定值

            // The row can only be visible when this link is non-empty (see getKefuSuccess).
            intent.setData(Uri.parse(kefuInfos.getKefu_info().getFacebook_link()));   //这里写要打开的链接
            startActivity(intent);
        } else if (v.getId() == rlLineFuzhi.getId()) {
            //复制Line
            StringUtil.copyContent(mContext, kefuInfos.getKefu_info().getLine_name());
        } else if (v.getId() == rlCallTousu.getId()) {
            if ("云手机".equals(SPUtils.getSharedStringData(getActivity(), "sp_key_is_yun"))) {
                Toast.makeText(getActivity(), "请返回盒子，进行此操作", Toast.LENGTH_SHORT).show();
                return;
            }
            //打开跳转电话，拨打投诉电话
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // Built the same way as the support dial, but from the top-level complaint number
            // rather than from getKefu_info.
            Uri data = Uri.parse("tel:" + kefuInfos.getComplaint_tel()); // 这里写入投诉客服电话

            intent.setData(data);
            startActivity(intent);
        } else if (v.getId() == rl_qq_group.getId()) {
            //复制QQ群
            StringUtil.copyContents(mContext, kefuInfos.getKefu_info().getQq_group(), "QQ群已复制到剪切板");
            // The visible group number is copied, but joining uses the separate group key field.
            DeviceUtil.joinQQGroup(mContext, kefuInfos.getKefu_info().getQq_group_key());

        } else if (v.getId() == back_img.getId()) {
            // Closes the whole host activity, not just this fragment.
            getActivity().finish();
        }
    }

    @Override
    public void getKefuFail() {

    }


    private void showWeixinQrcodeDialog(String wx_rwm) {

        // The dialog style is looked up by name at runtime, like every layout and id in this
        // screen.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), ResourceUtil.getStyleId(getActivity(), "Dialog")).create();

        // show() comes before setting the content because an AlertDialog installs its own content
        // when first shown; content set afterwards replaces it.
        dialog.show();
        View view = View.inflate(getActivity(), ResourceUtil.getLayoutId(getActivity(), "pop_service_weixin"), null);
        dialog.getWindow().setContentView(view);
        // Back and outside taps do not close the dialog; only img_dismiss and tv_exchange do.
        dialog.setCancelable(false);
        // Width is fixed at 310 dp converted by dip2px; height wraps the content.
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310), ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView img_dismiss = view.findViewById(ResourceUtil.getId(getActivity(), "img_dismiss"));
        ImageView iv_wx_rwm = view.findViewById(ResourceUtil.getId(getActivity(), "iv_wx_rwm"));
        TextView tv_exchange = view.findViewById(ResourceUtil.getId(getActivity(), "tv_exchange"));

        ImageLoaderUtils.displayCornersno(mContext, iv_wx_rwm, wx_rwm);
        img_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The saved bitmap is taken from iv_wx_rwm as displayed, not fetched again from
                // wx_rwm.
                DeviceUtil.saveImageToGallery(mContext, DeviceUtil.getCacheBitmapFromView(mContext, iv_wx_rwm));

                //保存二维码后打开微信
                if (DeviceUtil.isWeixinAvilible(mContext)) {
                    try {
                        Uri uri = Uri.parse("weixin://");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // Launched through mContext rather than through the fragment.
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                }

                // The toast and the final dismiss run on every path, so the dialog closes whether
                // or not the app opened; a second dismiss on a closed dialog does nothing.
                Toast.makeText(mContext, "微信二维码已保存至本地，请打开扫一扫添加客服", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

    }


}
