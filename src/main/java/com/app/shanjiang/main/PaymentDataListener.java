package com.app.shanjiang.main;

import com.app.shanjiang.bean.PayTypeResponce;

import java.util.List;

/**
 * Chooses the default pay type and draws the pay rows of OrderNewActivity once MainApp has
 * loaded the pay types.
 */
class PaymentDataListener implements MainApp.PaymentDataObservable {

    final OrderNewActivity activity;

    PaymentDataListener(OrderNewActivity activity) {
        this.activity = activity;
    }

    public void updatePaymentData(List<PayTypeResponce.PayData> data) {
        // The default pay type comes from MainApp's cur_pos. It is set before the rows are drawn.
        activity.selectPayType = MainApp.getAppInstance().cur_pos;
        activity.addPaymentLayoutView(data);
    }
}
