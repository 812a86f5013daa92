package com.sysabex.bip.e2e

import com.sysabex.biputil.PreferenceHelper
import io.reactivex.Single
import org.whispersystems.curve25519.Curve25519
import org.whispersystems.curve25519.NoSuchProviderException

/** End-to-end encryption of the account: whether its keys are registered with the server (kept in the preferences). */
enum class E2eManager : javax.inject.Provider<E2eManager> {
    /** The one manager; it is its own provider, as the chat screens' injector blocks take it (E2eManager.INSTANCE). */
    INSTANCE;

    override fun get(): E2eManager = this

    fun getRegistration(): Single<Boolean> = Single.fromCallable { PreferenceHelper.getBoolean(KEY_REGISTERED, false) }

    /** Whether the account's encryption is on: its keys are registered. */
    fun isEncryptionEnabled(): Single<Boolean> = getRegistration()

    companion object {
        const val KEY_REGISTERED = "e2e_keys_registered"

        /** Readies the Curve25519 provider the signal protocol's keys use (native when it loads, Java otherwise). */
        @JvmStatic
        fun init() {
            try {
                Curve25519.getInstance(Curve25519.BEST)
            } catch (e: NoSuchProviderException) {
                throw ProviderInitializationException()
            }
        }
    }
}
