/*
 * Shows a contact screen: an expandable FAQ list whose header holds the contact rows (QQ, phone,
 * email, Facebook, Line, QQ group, WeChat) and whose footer holds the complaint phone. initView
 * asks the presenter for a KefuInfo and binds the header and footer views. getKefuSuccess then
 * fills those rows, hides the empty ones and sets the FAQ adapter. It also stores the KefuInfo in
 * kefuInfos, which onClick and the child-click listener read to copy values to the clipboard, dial
 * numbers, open QQ, WeChat or links, or show a WeChat QR-code dialog.
 */
package com.dradevel.sdk.milusdk.ui.activity;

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
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.net.DisplayUtil;
import com.dradevel.sdk.milusdk.ui.activity.contract.ServiceContract;
import com.dradevel.sdk.milusdk.ui.activity.presenter.ServicePresenter;
import com.dradevel.sdk.milusdk.util.CustomExpandableListView;
import com.dradevel.sdk.milusdk.util.DeviceUtil;
import com.dradevel.sdk.milusdk.util.ImageLoaderUtils;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.StringUtil;

public class ServiceActivity extends BaseActivity<ServicePresenter> implements ServiceContract.View, View.OnClickListener {

    CustomExpandableListView viewPage;
    TextView tv_kefu_time, tv_qq, tv_phone, rlCallKefu, rlCallTousu, rlEmailFuzhi, rlFaceGuanzhu, rlLineFuzhi;
    RelativeLayout rl_phone, rl_emal, rl_facebook, rl_line;
    DemoAdapter demoAdapter;
    TextView back_img, tv_vip_qq, tv_tsdh, tv_kefu_type;
    TextView tv_vip_kefu_qq_name, tv_vip_kefu_wx_name;
    TextView tv_email, tv_facebook, tv_line, tv_weixin, tv_wx,rl_wx_fuzhi;
    TextView tv_vip_qq_num;
    LinearLayout ll_vip_tishi;
    RelativeLayout rl_wx, rl_kefu_wx;
    /**
     * Stays null until getKefuSuccess runs. Every onClick branch except back_img reads it, and so
     * does the FAQ child-click listener.
     */
    KefuInfo kefuInfos;
    TextView tv_qq_group, rl_qq_group;
    RelativeLayout rl_qqq;
    public static ServiceActivity newInstance(Intent aIntent) {
        return new ServiceActivity();
    }

    TextView tv_vip_wx;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "fragment_service"));
    }

    @Override
    public void initView() {
        viewPage = findViewById(ResourceUtil.getId(mContext, "viewPage"));
        // The result is written into header views that initHeaderView binds two lines below, so
        // those fields must be bound before the presenter's callback arrives.
        mPresenter.getKefu();
        back_img = findViewById(ResourceUtil.getId(mContext, "back_img"));
        back_img.setOnClickListener(this);
        initHeaderView();
    }

    private void initHeaderView() {
        // Inflated with a null parent because the view is attached later through addHeaderView
        // rather than to a container here.
        View inflate = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(this, "menu_header_service"), null);
        tv_kefu_time = inflate.findViewById(ResourceUtil.getId(mContext, "tv_kefu_time"));
        tv_qq = inflate.findViewById(ResourceUtil.getId(mContext, "tv_qq"));
        tv_phone = inflate.findViewById(ResourceUtil.getId(mContext, "tv_phone"));
        rl_phone = inflate.findViewById(ResourceUtil.getId(mContext, "rl_phone"));
        rl_emal = inflate.findViewById(ResourceUtil.getId(mContext, "rl_emal"));
        rl_facebook = inflate.findViewById(ResourceUtil.getId(mContext, "rl_facebook"));
        rl_line = inflate.findViewById(ResourceUtil.getId(mContext, "rl_line"));
        tv_email = inflate.findViewById(ResourceUtil.getId(mContext, "tv_email"));
        tv_facebook = inflate.findViewById(ResourceUtil.getId(mContext, "tv_facebook"));
        tv_line = inflate.findViewById(ResourceUtil.getId(mContext, "tv_line"));
        tv_qq_group = inflate.findViewById(ResourceUtil.getId(mContext, "tv_qq_group"));
        tv_weixin = inflate.findViewById(ResourceUtil.getId(mContext, "tv_weixin"));
        rlCallKefu = inflate.findViewById(ResourceUtil.getId(mContext, "rl_call_kefu"));
        rlEmailFuzhi = inflate.findViewById(ResourceUtil.getId(mContext, "rl_email_fuzhi"));
        rlFaceGuanzhu = inflate.findViewById(ResourceUtil.getId(mContext, "rl_face_guanzhu"));
        rlLineFuzhi = inflate.findViewById(ResourceUtil.getId(mContext, "rl_line_fuzhi"));
        rl_qq_group = inflate.findViewById(ResourceUtil.getId(mContext, "rl_qq_group"));
        rl_qqq = inflate.findViewById(ResourceUtil.getId(mContext, "rl_qqq"));
        tv_vip_wx = inflate.findViewById(ResourceUtil.getId(mContext, "tv_vip_wx"));
        rl_kefu_wx = inflate.findViewById(ResourceUtil.getId(mContext, "rl_kefu_wx"));
        rl_wx = inflate.findViewById(ResourceUtil.getId(mContext, "rl_wx"));
        tv_wx = inflate.findViewById(ResourceUtil.getId(mContext, "tv_wx"));
        tv_vip_qq = inflate.findViewById(ResourceUtil.getId(mContext, "tv_vip_qq"));
        tv_kefu_type = inflate.findViewById(ResourceUtil.getId(mContext, "tv_kefu_type"));
        tv_vip_kefu_qq_name = inflate.findViewById(ResourceUtil.getId(mContext, "tv_vip_kefu_qq_name"));
        tv_vip_kefu_wx_name = inflate.findViewById(ResourceUtil.getId(mContext, "tv_vip_kefu_wx_name"));
        tv_vip_qq_num = inflate.findViewById(ResourceUtil.getId(mContext, "tv_vip_qq_num"));
        ll_vip_tishi = inflate.findViewById(ResourceUtil.getId(mContext, "ll_vip_tishi"));
        rl_wx_fuzhi = inflate.findViewById(ResourceUtil.getId(mContext, "rl_wx_fuzhi"));
        // Every listener registered here and on the footer is this activity, so all taps go
        // through onClick, which tells them apart by view id.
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
        // This footer holds only the complaint phone row. Its text is set in getKefuSuccess, and
        // dialing it is handled in onClick.
        View inflates = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(this, "menu_foot_service"), null);
        tv_tsdh = inflates.findViewById(ResourceUtil.getId(mContext, "tv_tsdh"));
        rlCallTousu = inflates.findViewById(ResourceUtil.getId(mContext, "rl_call_tousu"));
        rlCallTousu.setOnClickListener(this);

        // Header and footer are attached before getKefuSuccess calls setAdapter. Older ListView
        // versions accept headers only before an adapter is set.
        viewPage.addHeaderView(inflate);
        viewPage.addFooterView(inflates);
        viewPage.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //当返回true的时候，表示点击不生效
                return false;
            }
        });

        viewPage.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // childPosition is ignored. Every child of a group opens IssueslistActivity with
                // the whole FAQ entry at groupPosition, taken from kefuInfos, which is set before
                // the adapter exists.
                IssueslistActivity.startAction(mContext,kefuInfos.getFaq().get(groupPosition));
                //当返回true的时候，表示点击不生效
                return false;
            }
        });
        viewPage.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                //展开当前列表
                //得到列表项个数
                int groupCount = viewPage.getExpandableListAdapter().getGroupCount();
                //循环把除当前列表项之外的全部闭合
                for (int i = 0; i < groupCount; i++) {
                    if (i != groupPosition) {
                        viewPage.collapseGroup(i);
                    }
                }
            }
        });
    }

    @Override
    public void getKefuFail() {

    }

    @Override
    public void getKefuSuccess(KefuInfo kefuInfo) {
        // Kept so that the click handlers read the same data that the rows display.
        kefuInfos = kefuInfo;
        tv_kefu_time.setText("在线时间：" + kefuInfo.getKefu_info().getOnline_time());
        tv_vip_qq_num.setText(kefuInfo.getKefu_info().getQq());
        // In the private case the tip block and the WeChat row are shown with titles from the
        // data. Otherwise both are hidden, and the type label and QQ title get fixed texts.
        if (kefuInfo.getKefu_info().getIs_private_kefu()) {
            tv_kefu_type.setText("私人经理");
            tv_vip_kefu_qq_name.setText(kefuInfo.getKefu_info().getQq_title());
            ll_vip_tishi.setVisibility(View.VISIBLE);
            tv_vip_kefu_wx_name.setText(kefuInfo.getKefu_info().getKefu_weixin_title());
            rl_kefu_wx.setVisibility(View.VISIBLE);
        } else {
            tv_kefu_type.setText("在线客服");
            tv_vip_kefu_qq_name.setText("QQ在线客服");
            ll_vip_tishi.setVisibility(View.GONE);
            rl_kefu_wx.setVisibility(View.GONE);
        }
        // The checks differ per row. Phone and email hide only on an exact empty string, Line
        // hides only on null (an empty name still shows the row), and the QQ group hides on either
        // null or empty.
        if (kefuInfo.getKefu_info().getTel().equals("")) {
            rl_phone.setVisibility(View.GONE);
        } else {
            tv_phone.setText(kefuInfo.getKefu_info().getTel());
            rl_phone.setVisibility(View.VISIBLE);
        }
        if (kefuInfo.getKefu_info().getEmail().equals("")) {
            rl_emal.setVisibility(View.GONE);
        } else {
            tv_email.setText(kefuInfo.getKefu_info().getEmail());
            rl_emal.setVisibility(View.VISIBLE);
        }

        // The Facebook row is shown whenever a non-empty link exists; it displays the name, while
        // the click opens the link.
        if (TextUtils.isEmpty(kefuInfo.getKefu_info().getFacebook_link())) {
            rl_facebook.setVisibility(View.GONE);
        } else {
            tv_facebook.setText(kefuInfo.getKefu_info().getFacebook_name());
            rl_facebook.setVisibility(View.VISIBLE);

        }
        // The Line row's copy button copies this same name, so the name shown is the value copied.
        if (kefuInfo.getKefu_info().getLine_name() == null) {
            rl_line.setVisibility(View.GONE);
        } else {
            tv_line.setText(kefuInfo.getKefu_info().getLine_name());
            rl_line.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(kefuInfo.getKefu_info().getQq_group())){
            rl_qqq.setVisibility(View.GONE);
        }else{
            tv_qq_group.setText(kefuInfo.getKefu_info().getQq_group());//QQ群
            rl_qqq.setVisibility(View.VISIBLE);
        }
        // The suffix is only for display. The complaint-dial branch in onClick builds its tel: URI
        // from getComplaint_tel() alone.
        tv_tsdh.setText(kefuInfo.getComplaint_tel() + "（仅处理投诉问题）");
        // The same FAQ list is passed for both list arguments of DemoAdapter.
        demoAdapter = new DemoAdapter(mContext, kefuInfo.getFaq(), kefuInfo.getFaq());

        viewPage.setAdapter(demoAdapter);
        // Passing null removes the default expand/collapse arrow drawn beside each group.
        viewPage.setGroupIndicator(null);

    }

    @Override
    public void onClick(View view) {
        // The branches compare ids in order and the first match wins. All branches except back
        // read kefuInfos.
        if (view.getId() == tv_vip_qq.getId()) {
            StringUtil.copyContents(mContext, kefuInfos.getKefu_info().getQq(), "客服QQ已复制到剪切板");
            // startActivity throws when no app handles the mqqwpa scheme. That failure is caught
            // and ignored, so the QQ number stays copied even if no chat opens.
            try {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + kefuInfos.getKefu_info().getQq();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {

            }
        } else if (view.getId() == tv_weixin.getId()) {
            // WeChat is checked first, so the copy and launch happen only when it is installed.
            // Otherwise only a toast is shown and nothing is copied.
            if(DeviceUtil.isWeixinAvilible(mContext)){
                StringUtil.copyContents(mContext, kefuInfos.getKefu_info().getWechat_public_number_title(), "微信公众号已复制到剪切板");
                try {
                    Uri uri = Uri.parse("weixin://");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {

                }
            }else{
                Toast.makeText(mContext,"请先安装微信客户端后重试",Toast.LENGTH_SHORT).show();
            }

        } else if (view.getId() == rl_wx_fuzhi.getId()) {
            StringUtil.copyContents(mContext, kefuInfos.getKefu_info().getWechat_public_number_title(), "微信公众号已复制到剪切板");
        } else if (view.getId() == tv_vip_wx.getId()) {
            showWeixinQrcodeDialog(kefuInfos.getKefu_info().getKefu_weixin_qrcode());
        } else if (view.getId() == rlCallKefu.getId()) {
            // ACTION_DIAL opens the dialer with the number filled in and leaves the call to the
            // user. This is why no call permission is needed here.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + kefuInfos.getKefu_info().getTel());
            intent.setData(data);
            startActivity(intent);

        } else if (view.getId() == rlEmailFuzhi.getId()) {
            StringUtil.copyContent(mContext, kefuInfos.getKefu_info().getEmail());

        } else if (view.getId() == rlFaceGuanzhu.getId()) {
            // The same link whose presence decided whether this row is visible. The row shows the
            // Facebook name, but this opens the link.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(kefuInfos.getKefu_info().getFacebook_link());

            intent.setData(content_url);
            startActivity(intent);
        } else if (view.getId() == rlLineFuzhi.getId()) {
            StringUtil.copyContent(mContext, kefuInfos.getKefu_info().getLine_name());

        } else if (view.getId() == back_img.getId()) {
            finish();
        } else if (view.getId() == rlCallTousu.getId()) {

            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + kefuInfos.getComplaint_tel());
            intent.setData(data);
            startActivity(intent);
        }else if (view.getId() == rl_qq_group.getId()) {
            StringUtil.copyContents(mContext, kefuInfos.getKefu_info().getQq_group(), "QQ群已复制到剪切板");
            // Copies the group number for the user, then hands the separate group key to
            // DeviceUtil to join the group.
            DeviceUtil.joinQQGroup(mContext,kefuInfos.getKefu_info().getQq_group_key());
        }
    }

    private void showWeixinQrcodeDialog(String url) {

        // The dialog is shown first, and only then is its window content replaced. Setting content
        // on an AlertDialog's window before show() would be overwritten by the layout it installs
        // when shown.
        AlertDialog dialog = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog")).create();
        dialog.show();
        View inflate1 = View.inflate(this, ResourceUtil.getLayoutId(this, "pop_service_weixin"), null);
        dialog.getWindow().setContentView(inflate1);
        // Back and outside taps cannot close it. Only img_dismiss or tv_exchange dismiss the
        // dialog.
        dialog.setCancelable(false);
        // Width is fixed at 310 dp, converted to pixels by DisplayUtil.dip2px; height follows the
        // content.
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310), ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView img_dismiss = (ImageView) inflate1.findViewById(ResourceUtil.getId(this, "img_dismiss"));
        final ImageView iv_wx_rwm = (ImageView) inflate1.findViewById(ResourceUtil.getId(this, "iv_wx_rwm"));
        TextView tv_exchange = (TextView) inflate1.findViewById(ResourceUtil.getId(this, "tv_exchange"));
        // The QR image is loaded from the URL into iv_wx_rwm. tv_exchange later saves whatever
        // that view currently draws, not the URL itself.
        ImageLoaderUtils.displayCornersno(mContext, iv_wx_rwm, url);
        img_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bitmap is captured from the ImageView and saved to the gallery before WeChat
                // is opened, so the user can scan it from there.
                DeviceUtil.saveImageToGallery(mContext, DeviceUtil.getCacheBitmapFromView(mContext, iv_wx_rwm));

                    // Failing to find or launch WeChat only dismisses the dialog. The saved image
                    // and the following toast still happen.
                    if(DeviceUtil.isWeixinAvilible(mContext)){
                        try {
                            Uri uri = Uri.parse("weixin://");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                       dialog.dismiss();
                        }
                    }else{
                        dialog.dismiss();

                    }
                // Reached on every path, including after a launch failure, so the toast always
                // appears and the dialog always closes.
                Toast.makeText(mContext, "微信二维码已保存至本地，请打开扫一扫添加客服", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }


}
