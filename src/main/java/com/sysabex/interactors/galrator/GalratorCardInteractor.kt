package com.sysabex.interactors.galrator

import com.sysabex.data.net.SendMoneyService
import com.sysabex.entities.Galrator.request.CompleteGenerateGalratorCardReq
import com.sysabex.entities.Galrator.request.InitGenerateGalratorCardReq
import com.sysabex.interactors.SendMoney.SendMoneyInteractor
import com.sysabex.presenter.SendMoneyPresenter

/**
 * The two steps of defining a Galrator card: the first (initGenerateGalratorCard, [initRequest]) asks whether the
 * user's identity number and a contract are needed, the last (completeGenerateGalratorCard, [completeRequest]) sends
 * them with the card's alias. A set [completeRequest] makes execute send the last step.
 */
class GalratorCardInteractor(private val presenter: SendMoneyPresenter) : SendMoneyInteractor(presenter) {
    @JvmField
    var initRequest: InitGenerateGalratorCardReq? = null

    @JvmField
    var completeRequest: CompleteGenerateGalratorCardReq? = null

    override fun attachView(view: Any) {
        super.attachView(view)
        presenter.initTarget = view
        presenter.galratorPresenter.viewAttached = false
    }

    override fun call(service: SendMoneyService, auth: String?) = completeRequest?.let {
        service.completeGenerateGalratorCard(auth, it)
    } ?: service.initGenerateGalratorCard(auth, initRequest)
}
