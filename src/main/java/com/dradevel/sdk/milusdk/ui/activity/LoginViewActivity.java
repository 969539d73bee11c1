/*
 * Signs the user in from the account and password fields. The button handler checks that both are
 * filled and posts them to user/login. On success it writes the token, user name, icon, member
 * info and general data through SPUtils under DataUtil's keys, then opens ChooseTrumpetActivity
 * and closes itself. The token stored here is the one DataRequestUtil sends with every later
 * request.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.bean.LoginInfo;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

/**
 * Logs the user in with account and password, stores the session where DataUtil reads it and
 * opens the alt list.
 */
public class LoginViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "activity_login"));
        final EditText et_account = findViewById(ResourceUtil.getId(this, "et_account"));
        final EditText et_password = findViewById(ResourceUtil.getId(this, "et_password"));
        findViewById(ResourceUtil.getId(this, "btn_login")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account is trimmed but the password is sent as typed, so spaces in it count.
                String account = et_account.getText().toString().trim();
                String password = et_password.getText().toString();
                // With either field empty, a Chinese prompt to enter account and password appears
                // and nothing is sent.
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                    Toast.makeText(LoginViewActivity.this, "请输入账号和密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // No failure handler, so a refused login shows the server's message as a toast and
                // the screen stays open for another try.
                DataRequestUtil.getInstance(LoginViewActivity.this).request("user/login", LoginInfo.class, (LoginInfo data) -> {
                    // Stored before the next screen opens, so its requests already carry the new
                    // token.
                    SPUtils.setSharedStringData(LoginViewActivity.this, DataUtil.KEY_TOKEN, data.getToken());
                    SPUtils.setSharedStringData(LoginViewActivity.this, DataUtil.KEY_USER_NAME, data.getUserName());
                    SPUtils.setSharedStringData(LoginViewActivity.this, DataUtil.KEY_USER_ICON, data.getIcon());
                    SPUtils.setSharedObjectData(LoginViewActivity.this, DataUtil.KEY_MEMBER_INFO, data.getMemberInfo());
                    SPUtils.setSharedObjectData(LoginViewActivity.this, DataUtil.KEY_GENERAL, data.getGeneral());
                    ChooseTrumpetActivity.startAction(LoginViewActivity.this);
                    // Closed so Back from the next screen does not return to the login form.
                    finish();
                }, null, "account", account, "password", password);
            }
        });
    }
}
