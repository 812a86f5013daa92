/*
 * Looks up the cloud-store media info keyed by a chat message's body. It emits the message paired
 * with that info, or with null when none is found, in the shape that MediaDeletionStep takes.
 */
package com.sysabex.bip.utils

import com.sysabex.bip.cloudstore.entity.MediaInfo
import com.sysabex.bip.ui.chat.adapter.helper.ChatMessageItem
import io.reactivex.ObservableSource

private class MediaInfoLookup(private val helper: DeleteFilesHelper) :
    (ChatMessageItem) -> ObservableSource<Pair<ChatMessageItem, MediaInfo?>> {

    override fun invoke(item: ChatMessageItem): ObservableSource<Pair<ChatMessageItem, MediaInfo?>> {
        val observable = helper.cloudStoreProvider.get().getMediaInfo(item.body).toObservable()
        return observable.map(item.let { MediaInfoPairMapper(it) })
    }
}
