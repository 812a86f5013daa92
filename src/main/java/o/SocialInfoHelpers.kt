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
