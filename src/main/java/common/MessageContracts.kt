package common

import android.net.Uri
import com.sysabex.bip.data.ChatProvider

/** The messages table of bip.db, through the chat provider. */
object MessagesContract {
    @JvmField
    val CONTENT_URI: Uri = ChatProvider.MESSAGES_URI
}

/** The messages' raw XML (message_xml of bip.db: xml_pid, xml_group_jid, xml_content), through the chat provider. */
object MessageXmlContract {
    @JvmField
    val CONTENT_URI: Uri = Uri.parse("content://${ChatProvider.AUTHORITY}/message_xml")
}

/** The reactions on messages (reactions of bip.db), through the chat provider. */
object ReactionsContract {
    @JvmField
    val CONTENT_URI: Uri = Uri.parse("content://${ChatProvider.AUTHORITY}/reactions")
}
