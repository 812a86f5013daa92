package o

import android.view.View
import org.jivesoftware.smack.packet.IQ

/** kotlin.jvm.internal.Intrinsics under its obfuscated name: ǃ is checkNotNullExpressionValue. */
object ciZ {
    @JvmStatic
    fun ǃ(value: Any?, expression: String) = kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression)
}

/** Material's Snackbar under obfuscated names: ι(view, text) is make (short), its ι() is show. */
object Snackbar {
    class Shown(private val snackbar: com.google.android.material.snackbar.Snackbar) {
        fun ι() = snackbar.show()
    }

    @JvmStatic
    fun ι(view: View?, text: CharSequence?): Shown =
        Shown(com.google.android.material.snackbar.Snackbar.make(view!!, text ?: "", com.google.android.material.snackbar.Snackbar.LENGTH_SHORT))
}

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

/** kotlin.jvm.internal.Intrinsics.stringPlus under its obfuscated name ı. */
object cjZ {
    @JvmStatic
    fun ı(first: String?, second: Any?): String = kotlin.jvm.internal.Intrinsics.stringPlus(first, second)
}

/** kotlin.Unit under its obfuscated name: ı is the instance. */
object chG {
    @JvmField
    val ı: Unit = Unit
}

/** A Kotlin reflection class (KClass) under its obfuscated name. */
typealias cjs = kotlin.reflect.KClass<*>

/** A Kotlin declaration container (a function reference's owner) under its obfuscated name. */
typealias cju = kotlin.reflect.KDeclarationContainer

/** kotlin.jvm.internal.Reflection under its obfuscated name: ǃ is getOrCreateKotlinClass. */
object cja {
    @JvmStatic
    fun ǃ(type: Class<*>): kotlin.reflect.KClass<*> = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(type)
}

/**
 * A function reference of no arguments (Function0) with its reflection members under their obfuscated names: ı is
 * its name, ǃ its signature, ι its owner. [R] is the result as the callers name it; the reference's own base types the
 * call's result Any?, so the call is typed that way here.
 */
interface civ<R> : () -> Any? {
    fun ı(): String
    fun ǃ(): String
    fun ι(): cju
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
