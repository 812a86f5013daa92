/*
 * Returns null for any element, so every row it is used for reports the same null content type.
 */
package com.sysabex.bip.test.messages.presentation

internal object NullContentType : (@JvmSuppressWildcards Any?) -> @JvmSuppressWildcards Nothing? {
    override fun invoke(p1: @JvmSuppressWildcards Any?): @JvmSuppressWildcards Nothing? {
        return null
    }
}
