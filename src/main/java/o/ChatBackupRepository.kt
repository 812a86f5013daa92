package o

import android.content.Context
import com.sysabex.data.AppAuth
import com.sysabex.data.net.BackUpService
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

/** Whether chats can be backed up here: the backup server's address (backup_base_url) is set. */
object BackupFeature {
    @JvmStatic
    fun isEnabled(): Boolean =
        com.sysabex.biputil.PreferenceHelper.getPreferences(com.sysabex.bip.AppContextHolder.context).getString("backup_base_url", null) != null
}

/** The chats' copies on the backup server. */
class ChatBackupRepository(context: Context) {
    @JvmField
    val serviceHolder: Holder<BackupMessageService> = Holder(BackupMessageService(context))

    /** The service the repository hands out. */
    class Holder<T>(@JvmField val value: T)
}

/** A chat's messages on the backup server (address: backup_base_url). */
class BackupMessageService(private val context: Context) {
    @JvmField
    val api = Api()

    inner class Api {
        /** Deletes the message [messageId] of the chat [jid] (sent at [time]) from the backup. */
        fun deleteFromBackup(jid: String, messageId: String?, time: String): Observable<ResponseBody> = Observable.defer {
            val parts = hashMapOf(
                "jid" to text(jid),
                "messageId" to text(messageId ?: ""),
                "time" to text(time),
            )
            serverApi(context, "backup_base_url", BackUpService::class.java)
                .deleteMessageByJidAndMessageId(AppAuth(context).getAuthToken(), parts)
        }

        private fun text(value: String): RequestBody = value.toRequestBody("text/plain".toMediaTypeOrNull())
    }
}
