/*
 * Callbacks for ServicePresenter's customer-service load: the parsed info, or a bare failure
 * notice.
 */
package com.dradevel.sdk.milusdk.ui.activity.contract;

import com.dradevel.sdk.milusdk.bean.KefuInfo;

public interface ServiceContract {
    interface View {
        void getKefuSuccess(KefuInfo kefuInfo);

        void getKefuFail();
    }
}
