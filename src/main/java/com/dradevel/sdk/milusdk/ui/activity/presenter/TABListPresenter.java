/*
 * Fetches the account's alt list from alt/list and reports it, or a failure, to mView on the main
 * thread. The failure message is dropped, so no toast appears.
 */
package com.dradevel.sdk.milusdk.ui.activity.presenter;

import com.dradevel.sdk.milusdk.bean.getXhList;
import com.dradevel.sdk.milusdk.net.BasePresenter;
import com.dradevel.sdk.milusdk.ui.activity.contract.TABListContract;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;

/**
 * Loads the account's alts.
 */
public class TABListPresenter extends BasePresenter<TABListContract.View> {
    public void TABList() {
        DataRequestUtil.getInstance(mContext).request("alt/list", getXhList.class, (getXhList data) -> mView.TABListSuccess(data), msg -> mView.TABListFail());
    }
}
