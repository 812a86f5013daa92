/*
 * Builds an error mapper for the subscription chain. The two channel exceptions pass on as errors
 * for the caller, and any other error is logged and shown in a cancelable dialog.
 */
package com.sysabex.bip.ui.channel.helpers

import android.content.Context
import com.sysabex.bip.R
import io.reactivex.Observable
import io.reactivex.ObservableSource
import o.AlertDialogBuilder
import common.Logger

/**
 * Function to handle subscription errors
 */
fun handleSubscriptionError(context: Context): (Throwable) -> ObservableSource<*> = { throwable ->
    when (throwable) {
        is ChannelAlreadySubscribedException,
        is ChannelConversationExistsException -> Observable.error<Any>(throwable)

        else -> {
            Logger.e("ChannelHelper", "onSubscriptionChannelError: ", throwable)
            AlertDialogBuilder(context).apply {
                setTitle(R.string.app_name)
                message = ChannelHelper.getErrorMessage(context, throwable)
                cancelable = true
                show()
            }
            // Returning empty swallows the error, so the chain completes without emitting.
            Observable.empty<Any>()
        }
    }
}
