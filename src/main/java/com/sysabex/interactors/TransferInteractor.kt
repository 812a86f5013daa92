package com.sysabex.interactors

import com.sysabex.data.net.SendMoneyService
import com.sysabex.interactors.SendMoney.SendMoneyInteractor
import com.sysabex.presenter.SendMoneyPresenter

/** The amounts a transfer may be made in (getTransferAmounts), for the send-money screen's amount pages. */
class TransferInteractor(presenter: SendMoneyPresenter) : SendMoneyInteractor(presenter) {
    override fun call(service: SendMoneyService, auth: String?) = service.getTransferAmounts(auth)
}
