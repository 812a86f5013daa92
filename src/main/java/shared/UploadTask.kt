package shared

import com.sysabex.bip.fts.MediaUploadService
import com.sysabex.bip.fts.MediaUploadTask
import com.sysabex.entities.Fts.request.UploadRequestBean
import o.FileTransferPresenter
import java.io.File

/**
 * One upload slot of the file transfer presenter: the file of an outgoing message (and, for a photo, its thumbnail)
 * with its request and the task manager that hears how it ends. Started, the upload shows in the upload service's
 * notification until it ends.
 */
class UploadTask(private val presenter: FileTransferPresenter) {

    @JvmField var owner: TaskManager? = null
    @JvmField var active = false
    /** The file's type (UploadRequestBean.FileType). */
    @JvmField var mimeType: String? = null
    @JvmField var file: File? = null
    @JvmField var thumbFile: File? = null
    @JvmField var request: UploadRequestBean? = null
    @JvmField var thumbMessageId: String? = null
    @JvmField var messageId: String? = null

    /** Uploads the thumbnail (when there is one) and then the file; the listener hears the file's result. */
    fun start(listener: FileTransferPresenter.UploadListener) {
        val thumb = if (thumbMessageId != null) thumbFile else null
        val packetId = (if (thumb != null) thumbMessageId else messageId) ?: throw IllegalStateException("no message to upload")
        val fileType = mimeType ?: UploadRequestBean.FileType.PHOTO
        MediaUploadService.startUpload(MediaUploadTask(packetId, request?.receiver.orEmpty(), mediaTypeOf(fileType)))
        presenter.startUpload(packetId, fileType, thumb, file ?: throw IllegalStateException("no file for $packetId"), listener)
    }

    /** The message type of a file type (4 photo, 6 video, 7 sound, 43 document, 55 gif). */
    private fun mediaTypeOf(fileType: String): Int = when (fileType) {
        UploadRequestBean.FileType.VIDEO -> 6
        UploadRequestBean.FileType.AUDIO -> 7
        UploadRequestBean.FileType.DOCUMENT -> 43
        UploadRequestBean.FileType.GIF -> 55
        else -> 4
    }
}
