package o

import org.jivesoftware.smack.packet.IQ

/** A server's answer to a request (an IQ). */
typealias ServerResponse = IQ

/** A refused request's answer. */
typealias ErrorPacket = SocialErrorPacket

/** Text clean-up for the name editor. */
object TextUtil {
    /** [text] without [remove] (e.g. the shown name's prefix), trimmed. */
    @JvmStatic
    fun sanitize(text: String, remove: String): String = (if (remove.isEmpty()) text else text.replace(remove, "")).trim()
}

/** How an upload goes, as the file transfer presenter tells it (the screens' UploadCallback). */
typealias UploadListener = UploadCallback

/** Screen steps shared by the helper classes. */
object ActivityUtils {
    /** Whether [context] is a screen still showing (with [checkFinishing], also not finishing). */
    @JvmStatic
    fun isActivityValid(context: android.content.Context?, checkFinishing: Boolean): Boolean {
        val activity = context as? android.app.Activity ?: return false
        return !activity.isDestroyed && !(checkFinishing && activity.isFinishing)
    }

    object Helper {
        /** Closes the screen. */
        @JvmStatic
        fun finish(activity: android.app.Activity) = activity.finish()
    }
}

/** Files for pictures handed to other apps. */
object UrlUtil {
    /** Writes [bitmap] to the app's cache (a JPEG) and gives its file address. */
    @JvmStatic
    fun cacheBitmap(context: android.content.Context, bitmap: android.graphics.Bitmap): android.net.Uri {
        val file = java.io.File(context.cacheDir, "shared_${System.currentTimeMillis()}.jpg")
        file.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        return android.net.Uri.fromFile(file)
    }

    /** The number of path segments of the address. */
    @JvmStatic
    fun countSegments(uri: String?): Int = if (uri == null) 0 else android.net.Uri.parse(uri).pathSegments.size
}
