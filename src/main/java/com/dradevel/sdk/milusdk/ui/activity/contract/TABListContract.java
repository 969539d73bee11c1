/*
 * Callbacks for TABListPresenter's alt list load: the parsed list, or a bare failure notice.
 */
package com.dradevel.sdk.milusdk.ui.activity.contract;

import com.dradevel.sdk.milusdk.bean.getXhList;

public interface TABListContract {
    interface View {
        void TABListSuccess(getXhList data);

        void TABListFail();
    }
}
