package com.sysabex.bip.sms.ui

import android.content.DialogInterface
import android.net.Uri
import android.provider.Telephony
import androidx.appcompat.app.AppCompatActivity
import com.sysabex.bip.sms.contracts.SmsContract
import common.SelectionState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import shared.SmsConversationCallback
import shared.SmsConversationEntity

/**
 * Kind 0, the SMS list's delete question answered yes: the selected threads are deleted from the telephony provider
 * (only the default SMS app may), then the callback ends the selection and the lists reload; an error shows a toast.
 */
class DeleteConversationsClickListener(
    private val selectionState: SelectionState,
    private val items: List<SmsConversationEntity>,
    private val activity: AppCompatActivity,
    private val callback: SmsConversationCallback,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val threadIds = items.map { it.threadId }
        Observable.fromCallable {
            com.sysabex.bip.sms.helpers.ActionSheetParticipantCompanion.ensureInitialized()
            threadIds.forEach { id ->
                SmsContract.contentResolver.delete(Uri.withAppendedPath(Telephony.MmsSms.CONTENT_CONVERSATIONS_URI, id.toString()), null, null)
            }
            true
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(DeleteConversationsAddCallback(selectionState, callback))
            .subscribe(DeleteConversationsComplete(selectionState, callback), DeleteConversationsError(activity, selectionState, callback))
    }
}
