/*
 * Fixes the order in which a screen starts: context, then presenter, then content view, then view
 * binding, each step able to use the ones before it.
 */
package com.dradevel.sdk.milusdk.net;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the SDK's screens: sets the content view, creates the presenter named in the subclass
 * and then lets the subclass bind its views.
 */
public abstract class BasesActivity<P extends BasePresenter> extends FragmentActivity {
    protected Context mContext;
    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mPresenter = BasePresenter.create(this, this);
        createContentView(savedInstanceState);
        // Runs after createContentView, so findViewById finds the views that were just set.
        initView();
    }

    protected abstract void createContentView(Bundle savedInstanceState);

    protected abstract void initView();

    /**
     * Starts another screen in this task from its class alone.
     */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
