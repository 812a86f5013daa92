/*
 * Deletes the remote copy of a chat message's media, plus its thumbnail when thumbnailSupport
 * marks the type true, and emits whether this succeeded. An item that still has media info, or
 * whose type has no entry in thumbnailSupport, emits false without deleting anything. With a
 * thumbnail, the two delete streams are zipped, so the result is true only if both emit true.
 */
package com.sysabex.bip.utils

import com.sysabex.bip.cloudstore.entity.MediaInfo
import com.sysabex.bip.ui.chat.adapter.helper.ChatMessageItem
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.BiFunction

private class MediaDeletionStep(private val helper: DeleteFilesHelper) :
    (Pair<ChatMessageItem, MediaInfo?>) -> ObservableSource<Boolean> {

    override fun invoke(pair: Pair<ChatMessageItem, MediaInfo?>): ObservableSource<Boolean> {
        val (item, mediaInfo) = pair
        if (mediaInfo != null) {
            return Observable.just(false)
        }
        var url = item.body
        val messageType = item.messageType
        val hasThumbnail = DeleteFilesHelper.thumbnailSupport[messageType] ?: return Observable.just(false)
        val observable = helper.deleteRemoteFile(messageType, url)
        var observable2 = observable
        if (hasThumbnail) {
            // The thumbnail URL replaces the file extension with "_tmb.jpg"
            if (!url.endsWith("_tmb.jpg")) {
                // Example: "a/b/photo.png" becomes "a/b/photo_tmb.jpg". For "a.b/photo" the dot
                // comes before the last slash, so the name has no extension and "_tmb.jpg" is
                // appended to give "a.b/photo_tmb.jpg".
                val dotIndex = url.lastIndexOf('.')
                val slashIndex = url.lastIndexOf('/')
                url = if (slashIndex < dotIndex) {
                    url.substring(0, dotIndex) + "_tmb.jpg"
                } else {
                    url + "_tmb.jpg"
                }
            }
            val observable3 = helper.deleteRemoteFile(messageType, url)
            observable2 = Observable.zip(observable, observable3, BiFunction(BothDeletedCombiner))
        }
        return observable2
    }
}
