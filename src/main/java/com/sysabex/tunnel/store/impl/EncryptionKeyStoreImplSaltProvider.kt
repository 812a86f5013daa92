/*
 * Builds a new SaltProvider from the given session store and that store's storage, on every
 * invocation.
 */
package com.sysabex.tunnel.store.impl

private class EncryptionKeyStoreImplSaltProvider constructor(private val store: TunnelSessionStore) : (() -> SaltProvider) {

    override fun invoke(): SaltProvider {
        return SaltProvider(store, store.storage)
    }

}
