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
    /**
     * The bean is not read. Notifies the presenter, then routes AuthCodeSentEvent posts to it on
     * the main thread; every invocation subscribes again.
     */
    override fun invoke(bean: SendAuthCodeResponseBean) {
        val presenterLazy = model.registerProvider.presenterLazy
        (presenterLazy.get() as RegisterPresenter).onAuthCodeSent()
        val presenter = presenterLazy.get() as RegisterPresenter
        RxBus.listen(AuthCodeSentEvent::class.java)
            .observeOn(MainScheduler.mainThread())
            .subscribe(PresenterSubscriber(presenter, 0))
    }
}
