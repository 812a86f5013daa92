/*
 * Turns a list of encoded image strings into a RequestStream by passing it to
 * owner.api.getRequest.
 */
package com.sysabex.bip.presenter

import o.RequestStream

private class ContentFilterBase64Mapper(private val owner: ContentFilterCheckOwner) : (List<String>) -> RequestStream {
    override fun invoke(bitmapList: List<String>) = owner.api.getRequest(bitmapList)
}
