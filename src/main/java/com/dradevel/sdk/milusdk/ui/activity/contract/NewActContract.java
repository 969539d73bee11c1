/*
 * Callbacks a view implements to get NewActPresenter's activity list: the parsed page on success,
 * or a bare failure notice.
 */
package com.dradevel.sdk.milusdk.ui.activity.contract;

import com.dradevel.sdk.milusdk.bean.GetGameActivityListInfo;

public interface NewActContract {
    interface View {
        void getGameActivityListSuccess(GetGameActivityListInfo data);

        void getGameActivityListFail();
    }
}
