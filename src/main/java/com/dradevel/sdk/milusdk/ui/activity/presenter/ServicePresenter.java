/*
 * Fetches the customer-service info from kefu/info and hands it, or a failure, to mView on the
 * main thread. The server's failure message is dropped, so no toast appears.
 */
package com.dradevel.sdk.milusdk.ui.activity.presenter;

import com.dradevel.sdk.milusdk.bean.KefuInfo;
import com.dradevel.sdk.milusdk.net.BasePresenter;
import com.dradevel.sdk.milusdk.ui.activity.contract.ServiceContract;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;

/**
 * Loads the customer-service contacts and FAQ.
 */
public class ServicePresenter extends BasePresenter<ServiceContract.View> {
    public void getKefu() {
        DataRequestUtil.getInstance(mContext).request("kefu/info", KefuInfo.class, (KefuInfo data) -> mView.getKefuSuccess(data), msg -> mView.getKefuFail());
    }
}
