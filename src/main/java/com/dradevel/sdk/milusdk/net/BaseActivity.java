package com.dradevel.sdk.milusdk.net;

/**
 * The same base as BasesActivity, under the name ServiceActivity uses.
 */
public abstract class BaseActivity<P extends BasePresenter> extends BasesActivity<P> {
}
