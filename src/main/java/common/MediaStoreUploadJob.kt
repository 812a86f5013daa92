package common

import com.sysabex.bip.cloudstore.db.content
import com.sysabex.bip.cloudstore.entity.MediaInfo

/** Puts media entries into the cloud store's media store; [kind] is the caller's job kind, kept as given. */
class MediaStoreUploadJob(
    private val mediaStore: MediaStoreImpl,
    private val entries: List<content>,
    val kind: Int,
) : Runnable {
    override fun run() = mediaStore.saveMediaInfos(entries)
}

/** A media info as the cloud store's entry (keys and hashes as Base64 text). */
fun MediaInfo.toMediaEntry(): content =
    content(url, encKeyBase64, hMacKeyBase64, fileHashBase64, thumbUrl, thumbnailHashBase64)
