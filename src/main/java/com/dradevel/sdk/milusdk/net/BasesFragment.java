/*
 * Runs presenter creation, view inflation and view binding inside onCreateView, in that order, and
 * returns the inflated view.
 */
package com.dradevel.sdk.milusdk.net;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the SDK's fragments: inflates the subclass's view, creates its presenter and lets it
 * bind its views.
 */
public abstract class BasesFragment<P extends BasePresenter> extends Fragment {
    protected Context mContext;
    protected P mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity, which the presenter receives as the context for its requests.
        mContext = getActivity();
        mPresenter = BasePresenter.create(this, mContext);
        View view = instantiateView(inflater, container, savedInstanceState);
        // Runs before onCreateView returns, so getView is still null here; initView must reach
        // views through what instantiateView built.
        initView();
        return view;
    }

    protected abstract View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView();
}
