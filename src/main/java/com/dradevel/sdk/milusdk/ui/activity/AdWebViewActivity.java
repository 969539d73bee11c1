/*
 * Opens the web page screen for a game activity. When no url is passed, it builds the address from
 * the server base and the activity id. It can also hide the title bar.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

/**
 * Shows a game activity's page from the server, or url when one is given.
 */
public class AdWebViewActivity extends AdWebViewsActivity {
    /**
     * hideTitle hides the title bar with its back control.
     */
    public static void startAction(Context context, String id, String title, String url, boolean hideTitle) {
        // With id 7 and an empty url, it loads baseUrl() followed by game/activity?id=7; a null
        // url counts as empty too.
        String page = TextUtils.isEmpty(url) ? DataRequestUtil.getInstance(context).baseUrl() + "game/activity?id=" + id : url;
        context.startActivity(intent(context, AdWebViewActivity.class, page, title).putExtra("hideTitle", hideTitle));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the parent's onCreate has set the layout, so ll_title exists to hide.
        if (getIntent().getBooleanExtra("hideTitle", false)) {
            findViewById(ResourceUtil.getId(this, "ll_title")).setVisibility(View.GONE);
        }
    }
}
