/*
 * Supplies the sticker base URL: the STICKER domain's base URL with "sticker/" appended, resolved
 * again on every call.
 */
package com.sysabex.bip.stickercaps.sticker.utils

import com.sysabex.data.domainmanager.DomainManager
import com.sysabex.data.domainmanager.DomainType

internal object UrlStickerBaseLambda : () -> String {
    override fun invoke(): String {
        return DomainManager.getBaseUrl(DomainType.STICKER) + "sticker/"
    }
}
