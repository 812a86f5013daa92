/*
 * Builds the provider authority by appending ".provider.Chats" to ViewUtils.applicationId, on
 * every call.
 */
package com.sysabex.data.sql

import com.sysabex.biputil.ViewUtils

internal object ContentProviderHelperAuthority: () -> String {
    override fun invoke(): String = buildString {
        append(ViewUtils.applicationId)
        append(".provider.Chats")
    }
}
