/*
 * Fetches a page of the game's activities for a NewActContract.View. getGameActivityList posts the
 * pagination's page and offset to game/activities and reports the parsed answer, or a failure, to
 * mView on the main thread. The failure message is dropped, so no toast appears.
 */
package com.dradevel.sdk.milusdk.ui.activity.presenter;

import com.dradevel.sdk.milusdk.bean.GetGameActivityListInfo;
import com.dradevel.sdk.milusdk.net.BasePresenter;
import com.dradevel.sdk.milusdk.net.Pagination;
import com.dradevel.sdk.milusdk.ui.activity.contract.NewActContract;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;

/**
 * Loads one page of the game's activities.
 */
public class NewActPresenter extends BasePresenter<NewActContract.View> {
    public void getGameActivityList(Pagination pagination) {
        DataRequestUtil.getInstance(mContext).request("game/activities", GetGameActivityListInfo.class, (GetGameActivityListInfo data) -> mView.getGameActivityListSuccess(data),
                msg -> mView.getGameActivityListFail(), "page", String.valueOf(pagination.page), "offset", String.valueOf(pagination.offset));
    }
}
