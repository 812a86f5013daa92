package com.sysabex.interactors.jid

import javax.inject.Provider

/** The factory of [GetUserNameByJidInteractor] that the screens wrap in DoubleCheck.lazy: a new interactor per call. */
enum class JidConstants : Provider<GetUserNameByJidInteractor> {
    INSTANCE;

    override fun get(): GetUserNameByJidInteractor = GetUserNameByJidInteractor()

    companion object {
        @JvmField
        val PROVIDER: Provider<GetUserNameByJidInteractor> = INSTANCE
    }
}
