package com.sysabex.bip.e2e.datastore

import io.reactivex.Completable
import io.reactivex.Single

/** The end-to-end state kept on the device (whether the keys were sent, and when). */
interface E2eDataStore {

    /** Sets the boolean flag under key. */
    fun setDataAsFlag(key: String): Completable

    fun storeData(key: String, value: Any): Completable

    /** Whether the flag under key is set. */
    fun isFlagSet(key: String): Single<Boolean>

    companion object {
        /** Set once the key bundle has been uploaded. */
        const val KEY_FLAG = "e2e_key_bundle_sent"

        /** When the key bundle was last uploaded (ms). */
        const val KEY_LAST_SENT_TIME = "e2e_key_bundle_last_sent_time"
    }
}
