/*
 * Creates and returns a new SecureRandom instance each time this singleton function is invoked.
 */
package com.sysabex.tunnel.store.impl

import java.security.SecureRandom

private object EncryptionKeyStoreImplRandom : (() -> SecureRandom) {

    override fun invoke(): SecureRandom {
        return SecureRandom()
    }

}
