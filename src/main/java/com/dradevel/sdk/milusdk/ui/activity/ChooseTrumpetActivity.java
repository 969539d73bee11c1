/*
 * Lists the current account's alts and logs the SDK in as the one the user picks. initView wires
 * the views and fetches game info for a tip line and a daily activity carousel, then
 * showMemberInfo fills the header and calls load(). The presenter's reply arrives in
 * TABListSuccess, which replaces xhList and refills the adapter. A row tap either enters that alt,
 * after the real-name and adult checks, and notifies the static loginlistener before finishing, or
 * opens a rename dialog when edit mode is on. selectMode and xhList are shared by click handlers,
 * network callbacks and the adapter, and other buttons open add, test-entry, notice and jump
 * dialogs.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.adapter.ActivePointAdapter;
import com.dradevel.sdk.milusdk.adapter.FragmentAdapter;
import com.dradevel.sdk.milusdk.adapter.OpenServicesAdapter;
import com.dradevel.sdk.milusdk.adapter.getXhListAdapter;
import com.dradevel.sdk.milusdk.bean.GetGameInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.bean.TestEnterInfo;
import com.dradevel.sdk.milusdk.bean.getXhList;
import com.dradevel.sdk.milusdk.interfaces.FileCallBack;
import com.dradevel.sdk.milusdk.interfaces.LogincallBack;
import com.dradevel.sdk.milusdk.interfaces.OnLoginListener;
import com.dradevel.sdk.milusdk.net.BasesActivity;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.DisplayUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.contract.TABListContract;
import com.dradevel.sdk.milusdk.ui.activity.fragment.ActivityFragment01;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.CeateAltCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.CeateAltCallBacks;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.GameInfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.MemberInfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.TestEnterCallBack;
import com.dradevel.sdk.milusdk.ui.activity.presenter.TABListPresenter;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.DeviceUtil;
import com.dradevel.sdk.milusdk.util.DialogUtil;
import com.dradevel.sdk.milusdk.util.FileUtil;
import com.dradevel.sdk.milusdk.util.ImageLoaderUtils;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.StringUtil;
import com.dradevel.sdk.milusdk.util.TimeUtil;
import com.dradevel.sdk.milusdk.util.Util;
import com.dradevel.sdk.milusdk.widget.ExpandListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The activity is the presenter's view and also the one click and item-click listener for every
 * wired view. onClick therefore dispatches by view id, and onItemClick dispatches by selectMode.
 */
public class ChooseTrumpetActivity extends BasesActivity<TABListPresenter> implements TABListContract.View, View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView tvAddxh,tv_bianji,tv_zhux,tv_tishi;
    private ImageView toux,vip_icon;
    private getXhListAdapter xhListAdapter;
    private TextView tv_userName,tv_tips,tv_cs;
    /**
     * ll_tanchu is made visible when the second game-info reply arrives, and a tap on ll_act hides
     * it again.
     */
    private LinearLayout ll_act,ll_djj,ll_libao,rl_zhaunjin,ll_tanchu;
    private ExpandListView newListView;
    /**
     * Starts as a fresh instance and is replaced whole by each TABListSuccess. Row positions from
     * the list view index into its list.
     */
    private getXhList xhList = new getXhList();
    /**
     * True means a row tap enters the alt, and false means it opens the rename dialog. tv_bianji
     * toggles it, and a successful rename sets it back to true.
     */
    private boolean selectMode = true;
    /**
     * onClick ignores any click that comes 1500 ms or less after the last accepted one. For
     * example, with an accepted click at 10000 ms, a click at 11500 is dropped because 1500 is not
     * greater than 1500, and one at 11501 is handled.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1500;
    private long lastClickTime = 0;
    private MaiySDKManager miluSDKManager;
    /**
     * Set from outside this class. enterAlt and test entry call loginSuccess only when it is
     * non-null, but they finish the activity either way.
     */
    public static OnLoginListener loginlistener;

    /**
     * ll_active is the full-screen carousel overlay. img_close hides it, img_cb toggles the
     * hide-for-today choice, vp holds the pages and gv holds the page dots.
     */
    private LinearLayout ll_active;
    private ImageView img_close,img_cb;
    private ViewPager vp;
    private GridView gv;
    /**
     * The presenter's alert is shown at most once per activity instance, even though load() runs
     * again after every add and rename.
     */
    boolean needPlayDialog = true;

    /**
     * NEW_TASK lets this start from a non-activity context. CLEAR_TOP removes activities above an
     * existing instance in the task.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, ChooseTrumpetActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // Layouts, ids, styles, colors and drawables are all looked up by name through
        // ResourceUtil. A mismatched name is therefore not caught at compile time.
        setContentView(ResourceUtil.getLayoutId(this, "activity_choose_trumpet"));
    }

    @Override
    public void initView() {
        // init runs before getInstance here. The instance is kept for the SpeedGame and cencel
        // calls made later.
        MaiySDKManager.init(this);
        miluSDKManager = MaiySDKManager.getInstance(this);
        toux = findViewById(ResourceUtil.getId(this, "toux"));
        tv_userName = findViewById(ResourceUtil.getId(this, "tv_userName"));
        tv_tips = findViewById(ResourceUtil.getId(this, "tv_tips"));
        vip_icon = findViewById(ResourceUtil.getId(this, "vip_icon"));
        tvAddxh = findViewById(ResourceUtil.getId(this, "tv_addxh"));
        ll_act = findViewById(ResourceUtil.getId(this, "ll_act"));
        ll_djj = findViewById(ResourceUtil.getId(this, "ll_djj"));
        ll_libao = findViewById(ResourceUtil.getId(this, "ll_libao"));
        ll_tanchu = findViewById(ResourceUtil.getId(this, "ll_tanchu"));
        tv_bianji = findViewById(ResourceUtil.getId(this, "tv_bianji"));
        newListView = findViewById(ResourceUtil.getId(this, "newListView"));
        tv_zhux = findViewById(ResourceUtil.getId(this, "tv_zhux"));
        tv_tishi = findViewById(ResourceUtil.getId(this, "tv_tishi"));
        tv_cs = findViewById(ResourceUtil.getId(this, "tv_cs"));
        rl_zhaunjin = findViewById(ResourceUtil.getId(this, "rl_zhaunjin"));

        toux.setOnClickListener(this);
        tvAddxh.setOnClickListener(this);
        ll_act.setOnClickListener(this);
        ll_djj.setOnClickListener(this);
        ll_libao.setOnClickListener(this);
        tv_bianji.setOnClickListener(this);
        newListView.setOnItemClickListener(this);
        tv_zhux.setOnClickListener(this);
        tv_userName.setOnClickListener(this);
        tv_tishi.setOnClickListener(this);
        tv_cs.setOnClickListener(this);
        rl_zhaunjin.setOnClickListener(this);

        // This first game-info request only sets the tip text, and a null reply leaves the tip as
        // the layout has it.
        DataRequestUtil.getInstance(mContext).getGameInfo(new GameInfoCallBack() {
            @Override
            public void getCallBack(GetGameInfo data) {
                if (data != null) {
                    tv_tips.setText(data.getTips());
                }
            }
        });
        xhListAdapter = new getXhListAdapter(this);
        newListView.setAdapter(xhListAdapter);
        // Everything in showMemberInfo shares one try block. An exception while reading member
        // info skips load() and the notice dialog as well.
        showMemberInfo();

        ll_active = findViewById(ResourceUtil.getId(this, "ll_active"));
        img_close = findViewById(ResourceUtil.getId(this, "img_close"));
        img_cb = findViewById(ResourceUtil.getId(this, "img_cb"));
        vp = findViewById(ResourceUtil.getId(this, "vp"));
        gv = findViewById(ResourceUtil.getId(this, "gv"));
        // The stored value is today's date, written in the same "yyyy-MM-dd" format when the user
        // closes the overlay with the checkbox ticked. A match skips this whole second request, so
        // neither ll_tanchu nor the carousel appears.
        String key = SPUtils.getSharedStringData(mContext, "sp_key_active");
        if (!TimeUtil.formatData("yyyy-MM-dd", System.currentTimeMillis()).equals(key)) {
            // This is a second, separate game-info request that runs only when the overlay is not
            // hidden for today.
            DataRequestUtil.getInstance(mContext).getGameInfo(new GameInfoCallBack() {
                @Override
                public void getCallBack(GetGameInfo data) {
                    if (data!=null){
                        // The panel is shown for any non-null reply, even one with no activities.
                        // The carousel, however, needs at least one entry.
                        ll_tanchu.setVisibility(View.VISIBLE);
                        //存在活动
                        if (data.getActivityList()!=null&&data.getActivityList().size()>0){
                            showActivityCarousel(data);
                        }
                    }
                }
            });
        }
    }

    /**
     * Reads locally stored user data through DataUtil to fill the name, avatar and VIP icon, then
     * starts the list load. When no member info is stored, the VIP icon and tv_cs keep their
     * layout state.
     */
    private void showMemberInfo() {
        try {
            tv_userName.setText(DataUtil.getUserName(this));
            ImageLoaderUtils.displayRound(this, toux, DataUtil.getUserIcon(this), ResourceUtil.getMipapId(this, "toux"));
            if (DataUtil.getMemberInfo(mContext) != null) {
                Util.setVipImageView(this, DataUtil.getMemberInfo(mContext).getVipGrade(), vip_icon);
                // Test members get tv_cs, the only entry to showTestEnterDialog.
                if (DataUtil.getMemberInfo(mContext).isTest()) {
                    tv_cs.setVisibility(View.VISIBLE);
                } else {
                    tv_cs.setVisibility(View.GONE);
                }
            }
            load();
            // The notice shows each time showMemberInfo runs with a non-empty altNotice; there is
            // no once-per-day gating like the overlay has.
            if (!TextUtils.isEmpty(DataUtil.getGeneral(mContext).getAltNotice())) {
                showNoticeDialog();
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In select mode a tap logs in; in edit mode (selectMode false) a tap opens the rename
        // dialog. The real-name check runs before the adult check, and each one
        // shows its dialog and stops here. After passing a dialog the user has to tap the item
        // again.
        if (selectMode) {
            // The real-name gate applies only when isCheckAuth is set. A missing authentication
            // record counts the same as an unauthenticated one and opens realName().
            if (DataUtil.getMemberInfo(mContext).isCheckAuth()) {
                if (DataUtil.getMemberInfo(mContext).getRealNameAuthentication() == null || !DataUtil.getMemberInfo(mContext).getRealNameAuthentication().isAuthenticated()) {
                    realName();
                    return;
                }
            }
            // The adult gate applies only when isCheckAdult is set. A missing record counts as not
            // adult, and nonage() only shows a notice, so entry stays blocked until the stored
            // info changes.
            if (DataUtil.getMemberInfo(mContext).isCheckAdult()) {
                if (DataUtil.getMemberInfo(mContext).getRealNameAuthentication() == null || !DataUtil.getMemberInfo(mContext).getRealNameAuthentication().isAdult()) {
                    nonage();
                    return;
                }
            }
            enterAlt(position);
        } else {
            // altUsername is the key sent with the rename request, and alias only pre-fills the
            // text box.
            showRenameDialog(xhList.getList().get(position).getAltUsername(), xhList.getList().get(position).getAlias());
        }
    }

    /**
     * Asks the server to enter the alt at the tapped position, then broadcasts "xintiao" right
     * away without waiting for the reply. The reply handler does the SDK-side login steps and
     * closes the chooser.
     */
    private void enterAlt(final int position) {
        // The callback looks up the alt again by position in the xhList field as it is when the
        // response arrives. A reload that replaces the list in the meantime changes which entry
        // that position points to.
        DataRequestUtil.getInstance(mContext).getEnter(xhList.getList().get(position).getAltUsername(), new MemberInfoCallBack() {
            @Override
            public void getCallBack(MemberInfo data) {
                if (loginlistener != null) {
                    // Nothing after this call waits for its callback, so the alias, event,
                    // loginSuccess and finish() all go ahead first.
                    DataRequestUtil.getInstance(mContext).getGeneralS(new FileCallBack() {
                        @Override
                        public void getCallBack(String data) {
                            Log.e("asdasd",String.valueOf(data));
                            // Only the exact string "1" turns on SpeedGame. A null reply is logged
                            // as "null" through String.valueOf and does nothing.
                            if ("1".equals(data)){
                                miluSDKManager.SpeedGame();
                            }
                        }
                    });
                    // These two keys record the current alt. Test entry writes the same keys, and
                    // rename writes the alias key.
                    SPUtils.setSharedStringData(mContext, "sp_key_string_alias", xhList.getList().get(position).getAlias());
                    SPUtils.setSharedStringData(mContext, "sp_key_string_altusername", xhList.getList().get(position).getAltUsername());
                    EventBus.getDefault().post("FloatViewImpl");
                    // A null login time becomes 0 instead of being unboxed. For example, a reply
                    // without loginTime gives LogincallBack(altUsername, 0, sign).
                    LogincallBack logincallBack = new LogincallBack(xhList.getList().get(position).getAltUsername(), data.getLoginTime() != null ? data.getLoginTime() : 0, data.getSign());
                    loginlistener.loginSuccess(logincallBack);
                }
                // Runs whether or not a listener was set, so without one the chooser closes
                // without reporting a login.
                finish();
            }
        });
        EventBus.getDefault().post("xintiao");
    }

    /**
     * Builds a modal form for name and ID number. Back cannot dismiss it, so only rl_cancel or a
     * completed certification closes it.
     */
    private void realName() {
        final AlertDialog dialog = new AlertDialog.Builder(mContext, ResourceUtil.getStyleId(mContext, "Dialog")).create();
        // The custom layout goes onto the window after show(), which replaces the dialog's own
        // content.
        dialog.show();
        View view = View.inflate(mContext, ResourceUtil.getLayoutId(mContext, "pop_certification"), null);
        dialog.getWindow().setContentView(view);
        dialog.setCancelable(false);

        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditTexts in an AlertDialog receive the soft
        // keyboard, and ALWAYS_VISIBLE opens it as soon as the dialog appears.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText et_name = view.findViewById(ResourceUtil.getId(mContext, "et_name"));
        final EditText et_card = view.findViewById(ResourceUtil.getId(mContext, "et_card"));
        TextView tv_confirm = view.findViewById(ResourceUtil.getId(mContext, "tv_confirm"));
        TextView tv_authTopTips = view.findViewById(ResourceUtil.getId(mContext, "tv_authTopTips"));
        TextView tv_authBottomTips = view.findViewById(ResourceUtil.getId(mContext, "tv_authBottomTips"));
        RelativeLayout rl_cancel = view.findViewById(ResourceUtil.getId(mContext, "rl_cancel"));
        // If the general config cannot be read, the exception is caught here and the tip views
        // keep their layout text.
        try {
            tv_authTopTips.setText(DataUtil.getGeneral(mContext).getAuthTopTips());
            tv_authBottomTips.setText(DataUtil.getGeneral(mContext).getAuthBottomTips());
        } catch (Exception e) {
            e.getStackTrace();
        }
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String name = et_name.getText().toString().trim();
                final String number = et_card.getText().toString().trim();
                // Only emptiness is checked, and the name is checked first; the ID number is sent
                // without any format check.
                if (!checkInput(name, number)) {
                    return;
                }
                // After certification, member info is fetched again and stored under
                // sp_key_member_info. If that refreshed info is null, the dialog stays open with
                // no message.
                DataRequestUtil.getInstance(mContext).certification(name, number, new MemberInfoCallBack() {
                    @Override
                    public void getCallBack(MemberInfo data) {
                        DataRequestUtil.getInstance(mContext).getMemberInfo(new MemberInfoCallBack() {
                            @Override
                            public void getCallBack(MemberInfo data) {
                                if (data != null) {
                                    SPUtils.setSharedObjectData(mContext, "sp_key_member_info", data);
                                    Toast.makeText(mContext, "认证完成", Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * A fixed 300 by 310 dp notice with one dismiss button. Closing it leaves onItemClick's adult
     * gate unchanged.
     */
    private void nonage() {
        final AlertDialog dialog = new AlertDialog.Builder(mContext, ResourceUtil.getStyleId(mContext, "Dialog")).create();
        dialog.show();
        View view = View.inflate(mContext, ResourceUtil.getLayoutId(mContext, "pop_juveniles"), null);
        dialog.getWindow().setContentView(view);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 300), DisplayUtil.dip2px(mContext, 310));
        TextView tv_confirm = view.findViewById(ResourceUtil.getId(mContext, "tv_confirm"));
        TextView tv_adultTips = view.findViewById(ResourceUtil.getId(mContext, "tv_adultTips"));
        try {
            tv_adultTips.setText(DataUtil.getGeneral(mContext).getAdultTips());
        } catch (Exception e) {
            e.getStackTrace();
        }
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns false at the first empty field and shows a toast naming that field. Both arguments
     * arrive already trimmed from realName.
     */
    private boolean checkInput(String name, String number) {
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(mContext, "请输入您的真实姓名", Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("".equals(number) || TextUtils.isEmpty(number)) {
            Toast.makeText(mContext, "请输入您的身份证号码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The presenter answers through TABListSuccess or TABListFail. It is called from
     * showMemberInfo and again after each successful add or rename.
     */
    private void load() {
        mPresenter.TABList();
    }

    /**
     * Back cannot close this dialog; only the cancel button or a successful createAlt does.
     */
    private void showAddAltDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog")).create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_add"), null);
        dialog.getWindow().setContentView(view);
        dialog.setCancelable(false);
        // Fixed 310 dp width; the height fits the content.
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final EditText ed_xhname = view.findViewById(ResourceUtil.getId(this, "ed_xhname"));
        TextView tv_titles = view.findViewById(ResourceUtil.getId(this, "tv_titles"));
        TextView btnCance = view.findViewById(ResourceUtil.getId(this, "btnCance"));
        TextView btnConfirm = view.findViewById(ResourceUtil.getId(this, "btnConfirm"));
        tv_titles.setText("添加新小号");
        btnCance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The limit counts the text before trimming, but the trimmed text is what gets
                // sent. For example, two spaces plus seven letters is nine characters and is
                // rejected. An empty name passes this check.
                if (ed_xhname.getText().toString().length() > 8) {
                    Toast.makeText(mContext, "新小号的名称不能超过8个字符", Toast.LENGTH_SHORT).show();
                } else {
                    // Reloading after creation shows the new alt and updates the add button's
                    // background for the 10-alt limit.
                    DataRequestUtil.getInstance(mContext).createAlt(ed_xhname.getText().toString().trim(), new CeateAltCallBack() {
                        @Override
                        public void getCallBack() {
                            dialog.dismiss();
                            load();
                        }
                    });
                }
            }
        });
    }

    /**
     * Lets a test member enter under a typed name through testEnter, skipping the alt list and the
     * real-name and adult checks.
     */
    private void showTestEnterDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog")).create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_ceshi"), null);
        dialog.getWindow().setContentView(view);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final EditText ed_xhname = view.findViewById(ResourceUtil.getId(this, "ed_xhname"));
        TextView btnCance = view.findViewById(ResourceUtil.getId(this, "btnCance"));
        TextView btnConfirm = view.findViewById(ResourceUtil.getId(this, "btnConfirm"));
        btnCance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank or all-space entry only shows a toast, and no request is made.
                if (TextUtils.isEmpty(ed_xhname.getText().toString().trim())) {
                    Toast.makeText(mContext, "有没有感觉少点什么~~", Toast.LENGTH_SHORT).show();
                } else {
                    DataRequestUtil.getInstance(mContext).testEnter(ed_xhname.getText().toString().trim(), new TestEnterCallBack() {


                        @Override
                        public void getCallBack(TestEnterInfo data) {
                            // Same steps as enterAlt's reply, except the alias, username, login
                            // time and sign all come from the TestEnterInfo, and there is no
                            // getGeneralS speed check.
                            if (loginlistener != null) {
                                SPUtils.setSharedStringData(mContext, "sp_key_string_alias", data.getAlias());
                                SPUtils.setSharedStringData(mContext, "sp_key_string_altusername", data.getAltUsername());
                                EventBus.getDefault().post("FloatViewImpl");
                                LogincallBack logincallBack = new LogincallBack(data.getAltUsername(), data.getLoginTime(), data.getSign());
                                loginlistener.loginSuccess(logincallBack);
                            }
                            finish();
                        }


                    });

                }
            }

        });
    }

    /**
     * Reuses the add dialog's layout with a different title. The current alias is pre-filled, and
     * the cursor is placed after it.
     */
    private void showRenameDialog(final String altUsername, final String alias) {
        final AlertDialog dialog = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog")).create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_add"), null);
        dialog.getWindow().setContentView(view);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final EditText ed_xhname = view.findViewById(ResourceUtil.getId(this, "ed_xhname"));
        TextView tv_titles = view.findViewById(ResourceUtil.getId(this, "tv_titles"));
        TextView btnCance = view.findViewById(ResourceUtil.getId(this, "btnCance"));
        TextView btnConfirm = view.findViewById(ResourceUtil.getId(this, "btnConfirm"));
        tv_titles.setText("修改小号");
        ed_xhname.setText(alias);
        ed_xhname.setSelection(ed_xhname.getText().toString().length());
        btnCance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same untrimmed 8-character limit as the add dialog, but the trimmed text is
                // sent.
                if (ed_xhname.getText().toString().length() > 8) {
                    Toast.makeText(mContext, "新小号的名称不能超过8个字符", Toast.LENGTH_SHORT).show();
                } else {
                    DataRequestUtil.getInstance(mContext).renameAlt(altUsername, ed_xhname.getText().toString().trim(), new CeateAltCallBacks() {
                        @Override
                        public void getCallBack() {
                            // The trimmed new alias is stored under the current-alias key,
                            // whichever alt was renamed.
                            SPUtils.setSharedStringData(mContext, "sp_key_string_alias", ed_xhname.getText().toString().trim());
                            dialog.dismiss();
                            // Leaves edit mode before load() so the refill in TABListSuccess
                            // passes selectMode true to the adapter.
                            selectMode = true;
                            tv_bianji.setText("编辑");
                            load();
                        }
                    });
                }
            }
        });

    }

    /**
     * Kept across showActivityCarousel calls so the carousel pages are built only once.
     */
    List<Fragment> listFragment=new ArrayList<>();
    /**
     * Holds the hide-for-today checkbox state. Each call to showActivityCarousel resets it to
     * false.
     */
    boolean todayShow = false;
            /**
             * The dot indicator adapter, created on the first build and reused by later calls.
             */
            ActivePointAdapter adapterPoint;
    /**
     * Shows the activity overlay and binds its close and checkbox handlers each time it is called.
     * Fragments and dots are built only on the first call.
     */
    private void showActivityCarousel(GetGameInfo data) {
        todayShow = false;
        ll_active.setVisibility(View.VISIBLE);
        // A click listener with an empty body still makes the overlay clickable, so it consumes
        // taps that would otherwise reach the list behind it.
        ll_active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a ticked checkbox stores today's date. That stops initView from showing the
                // overlay again today, although the ll_act path shows it anyway.
                if (todayShow){
                    String s = TimeUtil.formatData("yyyy-MM-dd", System.currentTimeMillis());
                    SPUtils.setSharedStringData(mContext, "sp_key_active", s);
                }
                ll_active.setVisibility(View.GONE);
            }
        });

        img_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is set for the state about to take effect, and only then is the flag
                // flipped. From false, a tap shows the selected icon and sets the flag to true.
                if (todayShow){
                    img_cb.setImageResource(ResourceUtil.getMipapId(mContext, "ic_unselected"));
                }else {
                    img_cb.setImageResource(ResourceUtil.getMipapId(mContext, "ic_selected"));
                }
                todayShow=!todayShow;
            }
        });
        // If pages already exist, the view only rewinds to the first page and dot. The activity
        // list in this call's data is not used to rebuild anything.
        if (listFragment.size()>0){
            vp.setCurrentItem(0, false);
            adapterPoint.updataPos(0);

            ll_active.setVisibility(View.VISIBLE);
        }else {
            // One ActivityFragment01 is created per activity entry, in list order.
            for (int i = 0; i < data.getActivityList().size(); i++) {
                ActivityFragment01 newsFragment = new ActivityFragment01();
                newsFragment.setData(data.getActivityList().get(i));
                listFragment.add(newsFragment);
            }
            FragmentAdapter mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), listFragment);
            vp.setAdapter(mFragmentAdapter);
            // Setting the limit to the page count keeps every page alive, so swiping never
            // recreates a fragment.
            vp.setOffscreenPageLimit(listFragment.size());
            vp.setCurrentItem(0);
            vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // adapterPoint is assigned a few lines below, before any page change can fire.
                    adapterPoint.updataPos(i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            adapterPoint = new ActivePointAdapter(this, data.getActivityList());
            // Width of the dot strip: n dots of 5 dp plus n-1 gaps of 13 dp, each converted to px.
            // For example, 3 activities give 3*5 + 2*13 = 41 dp.
            int chang = data.getActivityList().size() * DisplayUtil.dip2px(mContext, 5) + (data.getActivityList().size() - 1) * DisplayUtil.dip2px(mContext, 13);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(chang, LinearLayout.LayoutParams.WRAP_CONTENT);

            gv.setLayoutParams(params);

            // One column per dot keeps all dots on a single row.
            gv.setNumColumns(data.getActivityList().size());
            gv.setAdapter(adapterPoint);
        }

    }

    /**
     * Shows one activity's title and HTML content in a fixed 290 by 430 dp WebView dialog that
     * only its two close controls dismiss.
     */
    private void NewActivty(final GetGameInfo data) {
        final AlertDialog dialog = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog")).create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_activity"), null);
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 290), DisplayUtil.dip2px(mContext, 430));
        dialog.setCancelable(false);
        TextView tvTitle = view.findViewById(ResourceUtil.getId(this, "tvTitle"));
        TextView tvGuanbi = view.findViewById(ResourceUtil.getId(this, "tv_guanbi"));
        WebView webview = view.findViewById(ResourceUtil.getId(this, "webview"));
        Button mOk = view.findViewById(ResourceUtil.getId(this, "btnCancel"));
        EditText ed_xhname = view.findViewById(ResourceUtil.getId(this, "ed_xhname"));

        tvTitle.setText(data.getTitle());
        WebSettings settings = webview.getSettings();
        // The user agent takes the form "Android--<brand>--<model>", using values from DeviceUtil.
        String ua = "Android" + "--" + DeviceUtil.getPhoneBrand() + "--" + DeviceUtil.getPhoneModel();
        settings.setUserAgentString(ua);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);//解决图片不显示
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With > 21, the mixed-content setting applies from API 22 upward.
        if (Build.VERSION.SDK_INT > 21)
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // The HTML body is passed straight from data.getContent() with no base URL.
        webview.loadData(data.getContent(), "text/html; charset=UTF-8", null);
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvGuanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Handles the presenter's alt list. It shows the attached alert on the first reply that has
     * one, then rebuilds the rows and sets the add button's background for the limit.
     */
    @Override
    public void TABListSuccess(getXhList data) {
        // The flag is cleared only when an alert is actually shown, so a later reload can still
        // show one if the first reply had none. getAlertInfo() must be non-null here.
        if (needPlayDialog && data.getAlertInfo().isShow()) {
            needPlayDialog = false;
            Log.e("cdasdasdasd", "JumpType======" + data.getAlertInfo().getJumpType());
            Log.e("cdasdasdasd", "Value======" + data.getAlertInfo().getValue());
            Log.e("cdasdasdasd", "Img======" + data.getAlertInfo().getImg());
                // A "box" jump type gets an image view from DialogUtil, and every other type gets
                // the text dialog with buttons.
                if ("box".equals(data.getAlertInfo().getJumpType())){
                    DialogUtil.showActivityView(mContext,data.getAlertInfo().getImg(),data.getAlertInfo().getValue());
                }else {
                    multifunctionDialog(data);
                }

        }
        // Clear, swap in the new list, reattach and refill in the current mode, so rows
        // render for selecting or editing as selectMode says.
        xhListAdapter.clearData();
        xhList = data;
        newListView.setAdapter(xhListAdapter);
        xhListAdapter.addData(data.getList(), selectMode);
        // 10 is the same limit onClick enforces. For example, 10 alts switch to the "huide"
        // background, and 9 get the other one.
        if (xhList.getList().size() >= 10) {
            tvAddxh.setBackground(getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "botton_yuan_huide")));
        } else {
            tvAddxh.setBackground(getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "botton_yuan_haung")));
        }
    }

    /**
     * Returning false for back, without calling super, skips the default handling, so back does
     * not leave this screen. Other keys behave as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * On failure, the list keeps whatever it showed before and the user sees no message.
     */
    @Override
    public void TABListFail() {

    }

    /**
     * All wired views come through here, after the 1500 ms debounce.
     */
    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        long time = calendar.getTimeInMillis();
        if (time - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = time;
            if (v.getId() == tvAddxh.getId()) {
                // Guards against taps before the list has loaded.
                if (xhList == null || xhList.getList() == null) {
                    return;
                }
                // At 10 or more alts, a toast replaces the add dialog.
                if (xhList.getList().size() >= 10) {
                    Toast.makeText(mContext, "一个账号最多可以添加10个小号", Toast.LENGTH_SHORT).show();
                } else {
                    showAddAltDialog();
                }
            } else if (v.getId() == ll_act.getId()) {
                // Hides the panel and fetches game info afresh. Unlike initView, this path ignores
                // the stored hide-for-today date, and an empty activity list shows a toast
                // instead.
                ll_tanchu.setVisibility(View.GONE);
                DataRequestUtil.getInstance(mContext).getGameInfo(new GameInfoCallBack() {
                    @Override
                    public void getCallBack(GetGameInfo data) {
                        if (data != null) {
                             if (data.getActivityList()!=null&&data.getActivityList().size()>0){
                                showActivityCarousel(data);
                            }else {
                                 Toast.makeText(mContext,"暂无活动",Toast.LENGTH_SHORT).show();
                                 return;
                             }

                        }
                    }
                });
            }  else if (v.getId() == ll_djj.getId()) {
                startActivity(fVoucherActivity.class);
            } else if (v.getId() == tv_zhux.getId()) {
                // Logs out through the manager, then opens the login screen with CLEAR_TOP and
                // CLEAR_TASK and closes this chooser.
                miluSDKManager.cencel();
                Intent intent = new Intent();
                intent.setClass(mContext, LoginViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }else if (v.getId() == ll_libao.getId()) {
                startActivity(GiftBagActivity.class);
            }else if (v.getId() == tv_cs.getId()) {
                showTestEnterDialog();
            }  else if (v.getId() == rl_zhaunjin.getId()) {
                // When the stored sp_key_is_yun value equals this fixed label, the banner action
                // is refused with a toast.
                if ("云手机".equals(SPUtils.getSharedStringData(this, "sp_key_is_yun"))){
                    Toast.makeText(ChooseTrumpetActivity.this, "请返回盒子，进行此操作", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // Acts only when getIsJump() is 1. Any exception, such as a missing banner, a
                    // null type or no app to handle the intent, is swallowed by the catch below.
                    if (DataUtil.getGeneral(mContext).getXhBanner().getIsJump()==1){
                        switch (DataUtil.getGeneral(mContext).getXhBanner().getType()) {
                            case "box":
                                // Only the part of the jump URL before the first "=" is used as
                                // the target. For example, "a=b" gives "a", and a URL with no "="
                                // is used whole.
                                String[] split = DataUtil.getGeneral(mContext).getXhBanner().getJumpUrl().split("=");
                                Log.e("asdasdasda","D: "+split[0]);
                                Log.e("asdasdasda","onClick: "+DataUtil.getGeneral(mContext).getXhBanner().getJumpUrl());
                                FileUtil.intentOtherAppWithBundle(mContext, split[0], "milusdk", "main_zj", "", "", "","");
                                break;
                            case "inner":
                                // "inner" opens the jump URL in AdWebViewsActivity, and "out"
                                // hands it to ACTION_VIEW. Any other type does nothing.
                                AdWebViewsActivity.startAction(mContext, DataUtil.getGeneral(mContext).getXhBanner().getJumpUrl(),"");
                                break;
                            case "out":
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(DataUtil.getGeneral(mContext).getXhBanner().getJumpUrl());
                                intent.setData(content_url);
                                startActivity(intent);
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }
            } else if (v.getId() == tv_bianji.getId()) {
                // Toggles edit mode; the adapter is told the new mode before selectMode changes.
                if (selectMode) {
                    tv_bianji.setTextColor(getResources().getColor(ResourceUtil.getColorId(this, "light_orange")));
                    tv_bianji.setText("完成");
                    xhListAdapter.addDatas(false);
                    selectMode = false;
                } else {
                    tv_bianji.setTextColor(getResources().getColor(ResourceUtil.getColorId(this, "darkgrey")));
                    tv_bianji.setText("编辑");
                    xhListAdapter.addDatas(true);
                    selectMode = true;
                }

            } else if (v.getId() == tv_tishi.getId()) {
                // Opens the fixed explanation of alts that tv_tishi leads to.
                showAboutAltDialog();
            }
        }

    }

    /**
     * Shows the given text in dialog_fanli at a fixed 290 by 388 dp. Both the button and the close
     * text dismiss it.
     */
    private void fanli(String profit) {
        AlertDialog dialog = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog")).create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_fanli"), null);
        dialog.getWindow().setContentView(view);
        dialog.setCancelable(false);
        TextView tv_neirong = view.findViewById(ResourceUtil.getId(this, "tv_neirong"));
        TextView tvGuanbi = view.findViewById(ResourceUtil.getId(this, "tv_guanbi"));
        Button mOk = view.findViewById(ResourceUtil.getId(this, "btnCancel"));
        tv_neirong.setText(profit);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 290), DisplayUtil.dip2px(mContext, 388));
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvGuanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Lists getGameInfo.getList() through an OpenServicesAdapter in a fixed 310 by 358 dp dialog
     * that only ll_quxiao closes.
     */
    private void showServiceDialog(GetGameInfo getGameInfo) {
        final AlertDialog dialog = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog")).create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_kf"), null);
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310), DisplayUtil.dip2px(mContext, 358));
        dialog.setCancelable(false);
        LinearLayout ll_quxiao = view.findViewById(ResourceUtil.getId(this, "ll_quxiao"));
        ExpandListView lv = view.findViewById(ResourceUtil.getId(this, "newListView"));
        OpenServicesAdapter openServicesAdapter = new OpenServicesAdapter(this);
        lv.setAdapter(openServicesAdapter);
        openServicesAdapter.addData(getGameInfo.getList());
        ll_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The parameter shadows the xhList field, so everything inside refers to the reply passed in
     * from TABListSuccess. The title, content and button label all come from its alert info.
     */
    private void multifunctionDialog(final getXhList xhList) {
        final AlertDialog dialog = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog")).create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_multifunction"), null);
        dialog.getWindow().setContentView(view);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 290), ViewGroup.LayoutParams.WRAP_CONTENT);
        Button btnCancel = view.findViewById(ResourceUtil.getId(this, "btnCancel"));
        TextView tvTitle = view.findViewById(ResourceUtil.getId(this, "tvTitle"));
        TextView tv_close_user = view.findViewById(ResourceUtil.getId(this, "tv_close_user"));
        TextView tv_neirong = view.findViewById(ResourceUtil.getId(this, "tv_neirong"));
        tvTitle.setText(xhList.getAlertInfo().getTitle());
        tv_neirong.setText(xhList.getAlertInfo().getContent());
        btnCancel.setText(xhList.getAlertInfo().getButton());
        tv_close_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Copying takes precedence over jumping. With neither flag set, the button only
                // dismisses the dialog.
                if (xhList.getAlertInfo().isCopy()) {
                    StringUtil.copyContent(mContext, xhList.getAlertInfo().getCopyContent());
                } else if (xhList.getAlertInfo().isJump()) {
                    // Each jump type opens a fixed screen by class name through the FileUtil
                    // helpers and passes the alert's value as an extra where one is needed. A type
                    // not listed here does nothing.
                    switch (xhList.getAlertInfo().getJumpType()) {
                        case "gameId":
                            FileUtil.intentOtherAppWithBundle(mContext,
                                    "com.gznb.game.ui.manager.activity.GameDetailActivity", "maiyou_gameid", xhList.getAlertInfo().getValue(), "gameName", "1",
                                    "type", "11");
                            break;
                        case "onlineRecharge":
                            FileUtil.intentOtherAppWithBundle(mContext,
                                    "com.gznb.game.ui.manager.activity.PayWebActivity", "", "", "", "", "", "");
                            break;
                        case "monthCard":
                            // "monthCard" ignores the alert's value and passes a fixed url and
                            // type 2 instead.
                            FileUtil.intOtherAppWithBundle(mContext,
                                    "com.gznb.game.ui.manager.activity.NewFuliWebViewActivity", "url", "http://monthcard.example/home/monthCard/index_v2103", "type", 2, "", "");
                            break;
                        case "memberRecharge":
                            FileUtil.intentAppWithBundleValueInt(mContext,
                                    "com.gznb.game.ui.manager.activity.NewFuliWebViewActivity", "type", 4, "", 0, "", 0);
                            break;
                        case "submitRebate":
                            FileUtil.intentOtherAppWithBundle(mContext,
                                    "com.gznb.game.ui.main.activity.FlsqAlreadyActivity", "", "", "", "", "", "");
                            break;
                        case "tradeId":
                            // With no value, "tradeId" opens the trade list with haveBackImg true;
                            // with a value, it opens that trade's detail screen.
                            if (TextUtils.isEmpty(xhList.getAlertInfo().getValue())) {
                                FileUtil.SubmitWithBundleValueIntS(mContext,
                                        "com.gznb.game.ui.main.activity.HomeTradeActivity", "", "", "", "", "haveBackImg", true);
                            } else {
                                FileUtil.intentOtherAppWithBundle(mContext,
                                        "com.gznb.game.ui.main.activity.TradeDetailActivity", "tradeId", xhList.getAlertInfo().getValue(), "gameName", "", "", "");
                            }
                            break;
                        case "doTask":
                            FileUtil.intentOtherAppWithBundle(mContext,
                                    "com.gznb.game.ui.main.activity.MainActivity", "milusdk", "main_zj", "", "", "", "");
                            break;
                        case "sdk":
                            // "sdk" and "newsId" both open the value as a page in
                            // AdWebViewsActivity.
                            AdWebViewsActivity.startAction(mContext, xhList.getAlertInfo().getValue(),"");
                            break;
                        case "newsId":
                            AdWebViewsActivity.startAction(mContext, xhList.getAlertInfo().getValue(),"");
                            break;
                        case "browser":
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(xhList.getAlertInfo().getValue());
                            intent.setData(content_url);
                            mContext.startActivity(intent);
                            break;
                    }
                }
                // The dialog closes after any action, including a copy.
                dialog.dismiss();

            }
        });
    }

    /**
     * Reuses dialog_wxts, the same layout as the two notice dialogs below, with a fixed title and
     * explanation. The leading spaces indent the first line.
     */
    private void showAboutAltDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog")).create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_wxts"), null);
        dialog.getWindow().setContentView(view);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310), ViewGroup.LayoutParams.WRAP_CONTENT);
        Button btnCancel = view.findViewById(ResourceUtil.getId(this, "btnCancel"));
        TextView tv_title = view.findViewById(ResourceUtil.getId(this, "tv_title"));
        TextView tv_titles = view.findViewById(ResourceUtil.getId(this, "tv_titles"));
        tv_titles.setText("     小号创建后可修改昵称方便记忆；解决同区服玩多个角色需要重复创建账号问题，同时也避免账号过多不易记住的问题。");
        tv_title.setText("关于小号");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Shows the general config's alt notice under a fixed title, with one dismiss button and no
     * back-key dismissal.
     */
    private void showNoticeDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog")).create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_wxts"), null);
        dialog.getWindow().setContentView(view);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310), ViewGroup.LayoutParams.WRAP_CONTENT);
        Button btnCancel = view.findViewById(ResourceUtil.getId(this, "btnCancel"));
        TextView tv_title = view.findViewById(ResourceUtil.getId(this, "tv_title"));
        TextView tv_titles = view.findViewById(ResourceUtil.getId(this, "tv_titles"));
        // altNotice is already known to be non-empty when showMemberInfo calls this.
        tv_titles.setText(DataUtil.getGeneral(mContext).getAltNotice());
        tv_title.setText("温馨提示");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Shows the real-name notice from the general config. Title and content are each replaced only
     * when non-empty, so a null notice or empty fields leave the layout's default text.
     */
    private void showRealNameNoticeDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog")).create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_wxts"), null);
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        Button btnCancel = view.findViewById(ResourceUtil.getId(this, "btnCancel"));
        TextView tv_title = view.findViewById(ResourceUtil.getId(this, "tv_title"));
        TextView tv_titles = view.findViewById(ResourceUtil.getId(this, "tv_titles"));
        if (DataUtil.getGeneral(mContext).getRealNameNotice() != null) {
            if (!TextUtils.isEmpty(DataUtil.getGeneral(mContext).getRealNameNotice().getContent())) {
                tv_titles.setText(DataUtil.getGeneral(mContext).getRealNameNotice().getContent());
            }
            if (!TextUtils.isEmpty(DataUtil.getGeneral(mContext).getRealNameNotice().getTitle())) {
                tv_title.setText(DataUtil.getGeneral(mContext).getRealNameNotice().getTitle());
            }
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
