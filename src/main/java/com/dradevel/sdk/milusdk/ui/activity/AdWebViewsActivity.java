/*
 * Starts from an intent with url and title extras. onCreate inflates activity_web, sets the title
 * and makes the back control finish the screen. It then loads the url in a WebView that runs
 * scripts.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.util.ResourceUtil;

/**
 * Shows a web page: a title bar with a back control over a WebView.
 */
public class AdWebViewsActivity extends Activity {
    public static void startAction(Context context, String url, String title) {
        context.startActivity(intent(context, AdWebViewsActivity.class, url, title));
    }

    /**
     * Shared with AdWebViewActivity, so both screens carry the same extras and flag.
     */
    static Intent intent(Context context, Class<?> cls, String url, String title) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Needed when the caller's context is not an activity, such as the application, since
        // starting an activity from one requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "activity_web"));
        ((TextView) findViewById(ResourceUtil.getId(this, "tv_title"))).setText(getIntent().getStringExtra("title"));
        findViewById(ResourceUtil.getId(this, "back_img")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webview = findViewById(ResourceUtil.getId(this, "webview"));
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser app.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra("url"));
    }
}
