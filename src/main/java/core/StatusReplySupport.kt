package core

import com.sysabex.biputil.AppDispatchers
import org.jivesoftware.smack.util.StringUtils
import kotlin.coroutines.CoroutineContext

/** The app's dispatchers as the story code takes them; [context] is where a reply is sent from (background). */
open class CoroutineDispatchers : AppDispatchers() {
    fun context(): CoroutineContext = io
}

/** Sends a text reply to a story of [recipientJid], quoting the story in [xmlStringReply]. */
interface StatusReplySender {
    suspend fun sendReply(recipientJid: String, xmlStringReply: String, text: String)
}

/** Jid helpers under the obfuscated name the story code imports: [colorIndexOf] is the jid without its resource. */
object AvatarColorUtils {
    fun colorIndexOf(jid: String): String = StringUtils.parseBareAddress(jid)
}
