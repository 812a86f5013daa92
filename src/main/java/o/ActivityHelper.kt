package o

import android.app.Activity
import android.content.Intent

/**
 * The media picker for a story: the app's own gallery screen is not in the build, so the system's picker is asked for
 * photos and videos (several when [multiple]), with the story's limits under the camera's extra names.
 */
object ActivityHelper {
    @JvmStatic
    fun createMediaPickerIntent(
        jid: String?, multiple: Boolean, contextType: Int, maxVideoDurationMillis: Long, maxVideoSizeBytes: Long,
        maxMediaCount: Int, maxCaptionLength: Int, caption: CharSequence?, activity: Activity,
    ): Intent = Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
        .putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple && maxMediaCount > 1)
        .putExtra("EXTRA_WITH_JID", jid)
        .putExtra("EXTRA_CONTEXT_TYPE", contextType)
        .putExtra("EXTRA_MAX_VIDEO_DURATION_MILLIS", maxVideoDurationMillis)
        .putExtra("EXTRA_MAX_VIDEO_SIZE_BYTES", maxVideoSizeBytes)
        .putExtra("EXTRA_MAX_MEDIA_COUNT", maxMediaCount)
        .putExtra("EXTRA_MAX_CAPTION_LENGTH", maxCaptionLength)
        .putExtra("EXTRA_CAPTION", caption)
}
