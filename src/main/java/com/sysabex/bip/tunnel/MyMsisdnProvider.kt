/*
 * Supplies a nullable String on demand; the value comes from d.t(), not from the injected store.
 */
package com.sysabex.bip.tunnel

import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d
import com.sysabex.bip.tunnel.store.impl.TunnelConnectionStore
import com.sysabex.tunnel.store.UserStore

internal class MyMsisdnProvider(userStore: UserStore) : () -> String? {
    private val userStore = userStore
    override fun invoke(): String? {
        // The store is expected to be the tunnel implementation
        userStore as TunnelConnectionStore
        // The cast above throws ClassCastException for any other UserStore type, so this line runs
        // only with a TunnelConnectionStore.
        return d.t()
    }
}
