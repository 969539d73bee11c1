/*
 * Fetches a page of vouchers for a VoucherContract.View. getvouchers posts type, page and offset
 * to voucher/list and reports the answer, or a failure, to mView on the main thread. The numbers
 * go as decimal strings: type 2 with page 3 becomes type=2&page=3 in the body. The failure message
 * is dropped.
 */
package com.dradevel.sdk.milusdk.ui.activity.presenter;

import com.dradevel.sdk.milusdk.bean.VouchersInfo;
import com.dradevel.sdk.milusdk.net.BasePresenter;
import com.dradevel.sdk.milusdk.net.Pagination;
import com.dradevel.sdk.milusdk.ui.activity.contract.VoucherContract;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;

/**
 * Loads one page of vouchers: type 1 those the account can claim, type 2 those it holds.
 */
public class VoucherPresenter extends BasePresenter<VoucherContract.View> {
    public void getvouchers(int type, Pagination pagination) {
        DataRequestUtil.getInstance(mContext).request("voucher/list", VouchersInfo.class, (VouchersInfo data) -> mView.getvouchersSuccess(data),
                msg -> mView.getreceivedVouchersFail(), "type", String.valueOf(type), "page", String.valueOf(pagination.page), "offset", String.valueOf(pagination.offset));
    }
}
