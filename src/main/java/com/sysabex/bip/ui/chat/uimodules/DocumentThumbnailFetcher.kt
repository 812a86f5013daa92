/*
 * Turns a message entity into a deferred thumbnail load: the document path in extraB is handed to
 * a ThumbnailCallable wrapped in a Single.
 */
package com.sysabex.bip.ui.chat.uimodules

import android.content.Context
import android.graphics.Bitmap
import com.google.common.base.Optional
import com.sysabex.bip.data.ThumbnailCallable
import com.sysabex.entities.Sql.MessageEntity
import io.reactivex.Single
import io.reactivex.SingleSource

internal class DocumentThumbnailFetcher(private val context: Context) :
    (MessageEntity) -> SingleSource<out Optional<Bitmap>> {

    override fun invoke(messageEntity: MessageEntity): SingleSource<out Optional<Bitmap>> {
        val documentPath: String? = messageEntity.extraB
        // fromCallable runs the callable only on subscription, so the subscriber's scheduler
        // decides where the thumbnail is built. A null path is passed on unchanged.
        return Single.fromCallable(
            ThumbnailCallable(context, documentPath, 2)
        )
    }
}
