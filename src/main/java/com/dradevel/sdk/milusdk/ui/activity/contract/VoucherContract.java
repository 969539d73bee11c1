/*
 * Callbacks for VoucherPresenter's voucher page load: the parsed page, or a bare failure notice.
 */
package com.dradevel.sdk.milusdk.ui.activity.contract;

import com.dradevel.sdk.milusdk.bean.VouchersInfo;

public interface VoucherContract {
    interface View {
        void getvouchersSuccess(VouchersInfo gameInfos);

        void getreceivedVouchersFail();
    }
}
