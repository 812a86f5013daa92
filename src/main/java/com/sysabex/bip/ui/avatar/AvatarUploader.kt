package com.sysabex.bip.ui.avatar

import android.content.Context
import com.sysabex.bip.BipApplication
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.xmpp.client.MessagingPresenter
import common.FileTypes
import io.reactivex.Observable
import o.FileTransferPresenter

/**
 * Puts a picked picture up as the avatar of [jid]: uploaded to the file server, then, for a group ([type] 0), sent
 * to the group as its avatar. Emits the picture's URL; a failed upload or send arrives as an error.
 */
class AvatarUploader(private val context: Context, private val jid: String, private val type: Int) {

    /** The same, from the profile editor. */
    fun upload(path: String): Observable<String> = upload("ProfileEditActivity", path)

    /** [caller] names the screen in the log. */
    fun upload(caller: String, path: String): Observable<String> =
        FileTransferPresenter(context).upload(FileTypes.Category.PHOTO, path).flatMap { result ->
            val url = result.response?.openstackUrl
            if (result.error != null || url == null) {
                Observable.error<String>(result.error ?: IllegalStateException("no URL for the uploaded avatar"))
            } else if (type == 0) {
                AppLogger.info("AvatarUploader", "$caller: group avatar uploaded for $jid")
                val presenter = (context.applicationContext as BipApplication).messagingPresenter.get() as MessagingPresenter
                (presenter.setGroupAvatar(jid, url, null) as Observable<*>).map { url }
            } else {
                Observable.just<String>(url)
            }
        }
}
