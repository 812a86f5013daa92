/*
 * Acts on a Boolean result. False finishes the activity. True shows the chosen image file in the
 * avatar view and starts a photo upload. Glide loads the image only when the avatar view exists
 * and the activity is not destroyed, and the progress dialog is given the file path first. The
 * file transfer presenter's state then takes the activity as its upload listener and is marked
 * attached, and the upload runs with the path from the activity's file info.
 */
package com.sysabex.bip.ui.social

import android.app.Activity
import android.content.Context
import com.bumptech.glide.Glide
import com.sysabex.entities.Fts.request.UploadRequestBean
import java.io.File
import o.ActivityUtils
import io.reactivex.functions.Consumer
import o.FileTransferPresenter
import com.sysabex.biputil.glide.GlideRequests
import o.UploadListener

class SocialInfoUploadConsumer(private val activity: SocialInfoActivity, private val file: File) : Consumer<Any> {

    companion object {
        private var stateValue = 0x0
        private var stateIndex = 0x1
    }

    override fun accept(value: Any) {
        stateIndex = ((stateValue + 75) % 128)
        // Any value that is not a Boolean throws ClassCastException here.
        val granted = value as Boolean
        if (!granted) {
            ActivityUtils.Helper.finish(activity)
            return
        }

        stateIndex = ((stateValue + 61) % 128)
        val avatarView = SocialInfoActivity.getAvatarView(activity)
        if (avatarView != null) {
            var canLoad = false
            val context: Context? = activity
            if (context == null) {
                stateValue = ((stateIndex + 97) % 128)
            } else if (context !is Activity || !context.isDestroyed) {
                canLoad = true
            }
            if (canLoad) {
                SocialInfoActivity.getProgressDialog(activity)?.setFilePath(file.absolutePath)

                (Glide.with(SocialInfoActivity.getHostActivity(activity)) as GlideRequests)
                    .load(file)
                    .asBitmap()
                    .into(avatarView)
                SocialInfoActivity.placeholderHook()
            }
        } else {
            stateIndex = ((stateValue + 71) % 128)
        }

        val presenter = activity.fileTransferPresenter.get() as FileTransferPresenter
        val state = presenter.state
        // The listener and attached flag are set before upload is called, so the activity is
        // registered when the upload starts.
        state.listener = activity as UploadListener
        state.attached = true
        val uploadPresenter = activity.fileTransferPresenter.get() as FileTransferPresenter
        val fileType = UploadRequestBean.FileType.PHOTO
        // The upload runs even when the avatar load was skipped; !! throws NullPointerException if
        // the activity has no file info.
        uploadPresenter.upload(fileType, SocialInfoActivity.getFileInfo(activity)!!.path)
        stateIndex = ((stateValue + 125) % 128)
    }
}
