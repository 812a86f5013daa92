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

/** Gives the status screens the time a status was posted, in their context. */
interface StatusTimeProvider

object StatusTimeProviders {
    class Default(val context: android.content.Context) : StatusTimeProvider
}

/** Shows the profile photo of [jid] in an image view. */
fun interface ProfilePhotoLoader {
    fun load(jid: String, imageView: android.widget.ImageView)
}

/** Where a file sent to the file store goes: "v1/AUTH_<tenant>/<container>". */
interface SignaturePathSource {
    fun computeSignaturePath2(): String
}

/** The stories' data, one per graph. */
class StoriesDataProviderImpl : o.StoriesDataProvider
