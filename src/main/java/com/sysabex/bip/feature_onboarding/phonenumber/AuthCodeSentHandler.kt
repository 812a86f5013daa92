package com.sysabex.bip.feature_onboarding.phonenumber

import com.sysabex.entities.Imos.response.SendAuthCodeResponseBean
import common.AuthCodeSentEvent
import common.MainScheduler
import common.PresenterSubscriber
import common.RegisterPresenter
import com.sysabex.biputil.rxbus.RxBus

class AuthCodeSentHandler(
    private val model: RegisterPhoneViewModel
) : (SendAuthCodeResponseBean) -> Unit {
    private var listening = false

    /**
     * The bean is not read. Notifies the presenter, then routes AuthCodeSentEvent posts to it on
     * the main thread; only the first invocation subscribes.
     */
    override fun invoke(bean: SendAuthCodeResponseBean) {
        val presenterLazy = model.registerProvider.presenterLazy
        (presenterLazy.get() as RegisterPresenter).onAuthCodeSent()
        val presenter = presenterLazy.get() as RegisterPresenter
        if (listening) return
        listening = true
        RxBus.listen(AuthCodeSentEvent::class.java)
            .observeOn(MainScheduler.mainThread())
            .subscribe(PresenterSubscriber(presenter, 0))
    }
}
