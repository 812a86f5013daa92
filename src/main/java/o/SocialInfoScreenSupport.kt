package o

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import com.sysabex.bip.R
import com.sysabex.bip.xmpp.client.MessagingPresenter
import com.sysabex.entities.Fts.response.UploadResponseBean
import com.sysabex.entities.complaintmanager.ComplaintType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/** The blocking progress dialog of the info screens. */
open class BipProgressDialog(context: Context) : Dialog(context) {
    /** The file being sent, named in the dialog's title. */
    fun setFilePath(path: String) = setTitle(File(path).name)
}

/** How a file upload goes, told to the screen that started it. */
interface UploadCallback {
    fun onUploadStarted()
    fun onUploadProgress(progress: String?)
    fun isUploadCancelled(): Boolean
    fun onUploadError(e: Throwable?, tag: String?)
    fun onUploadSuccess(response: UploadResponseBean?, newFileName: String?, fileUrl: String?)
}

/** A picture the user picked: the file, its crop and its preview (null when none was made). */
class PickedImage {
    class Result(@JvmField val filePath: String, @JvmField val cropPath: String?, @JvmField val previewPath: String?) {
        /** The picked file's path, under the upload step's name. */
        val path: String get() = filePath
    }
}

/** Hands a picked picture (or null when none came back) to [onPicked]. */
class PickerCallbackAdapter(private val onPicked: (PickedImage.Result?) -> Unit) {
    fun onResult(result: PickedImage.Result?) = onPicked(result)
}

/** Reads a picker's answer: the picked content is copied to a file of the app's cache. */
object ImagePickerHelper {
    @JvmStatic
    fun handleActivityResult(activity: Activity, callback: PickerCallbackAdapter, requestCode: Int, data: Intent?) {
        val uri = data?.data
        if (uri == null) {
            callback.onResult(null)
            return
        }
        val file = File(activity.cacheDir, "picked_$requestCode.jpg")
        activity.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        callback.onResult(if (file.length() > 0) PickedImage.Result(file.absolutePath, null, null) else null)
    }
}

/** Reports a group: the user picks a reason, and the report goes to the messaging server. */
class ComplaintManagerPresenter(private val presenter: MessagingPresenter) {
    fun showComplaintDialog(activity: Activity, groupJid: String) {
        val reasons = ComplaintType.values()
        val builder = AlertMenuBuilder(activity)
        builder.title = activity.getString(R.string.social_group_complaint_title)
        builder.setSingleChoiceItems(reasons.map { it.name as CharSequence }.toTypedArray(), 0, AppDialog.OnChoiceListener { which ->
            if (which < 0) return@OnChoiceListener
            PacketManager.getInstance()
                .send(presenter.connection, SocialGroupIQ(groupJid, "complaint", mapOf("type" to reasons[which].name)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ answer ->
                    ToastUtil.show(if (answer is SocialErrorPacket) R.string.errorGeneric else R.string.social_group_complaint_sent, 0)
                }, { ToastUtil.show(R.string.errorGeneric, 0) })
        }).show()
    }
}
