package com.sysabex.views.SendMoney;

/** A send-money page that shows the progress of its server requests. */
public interface SendMoneyBaseView {
    void showLoading();

    void hideLoading();
}
