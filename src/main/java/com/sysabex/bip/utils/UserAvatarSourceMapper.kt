/*
 * Chooses where an avatar comes from. A URL result that has both a URL and a thumbnail URL is used
 * as is, and otherwise the avatar is loaded from the vCard when the Single is subscribed.
 */
package com.sysabex.bip.utils

import ezvcard.VCard
import io.reactivex.Single
import io.reactivex.SingleSource

private class UserAvatarSourceMapper(private val vCard: VCard) : (AvatarUrlResult) -> SingleSource<out AvatarResult> {

    override fun invoke(urlResult: AvatarUrlResult): SingleSource<out AvatarResult> {
        return if (!urlResult.url.isNullOrEmpty() && !urlResult.thumbUrl.isNullOrEmpty()) {
            Single.just(urlResult)
        } else {
            Single.fromCallable(VCardAvatarLoader(vCard))
        }
    }
}
