/*
 * Builds an object-storage path from the tenant and container kept in default shared preferences,
 * but only after a configuration sync succeeds; when the sync reports failure an
 * IllegalStateException is thrown instead.
 */
package com.sysabex.bip.di

import android.content.Context
import android.preference.PreferenceManager
import o.FileTransferPresenter
import common.Logger
import core.SignaturePathSource

class SignaturePathProvider(private val fileTransferPresenter: FileTransferPresenter, private val context: Context) : SignaturePathSource {

    override fun computeSignaturePath2(): String {
 var tenant: String? = ""
 var container: String? = ""
        // blockingGet holds the calling thread until the sync reports its result.
        if (fileTransferPresenter.performOsConfSync().blockingGet()) {
            tenant = PreferenceManager.getDefaultSharedPreferences(context).getString("openstack_tenant", "")
            container = PreferenceManager.getDefaultSharedPreferences(context).getString("openstack_container", "")

            Logger.e("FileTransferUtil", "computeSignaturePath: tenant:$tenant, container:$container")
            // With tenant t1 and container c1 this yields v1/AUTH_t1/c1.
            return java.lang.String.format("v1/AUTH_%s/%s", tenant, container)
        } else {
            return throw IllegalStateException("Failed to perform sync")
        }

    }
}
