package common

import com.sysabex.bip.AppContextHolder
import io.reactivex.Observable

/** A user's name as this device shows it: the stored contact's alias, else the number. */
class NickName(val jid: String, val nickName: String?)

/** The names of users as the stored contacts give them (the contacts table of bip.db). */
class ContactNicknames {
    private fun aliasOf(jid: String): String? =
        o.ContactDbHelper.queryContact(AppContextHolder.context, jid, null)?.alias?.takeIf { it.isNotBlank() }

    fun getNickName(jid: String): Observable<String> =
        Observable.fromCallable { aliasOf(jid) ?: com.sysabex.data.util.JidUtils.parseLocalpart(jid) }

    /** The names of [usernames] (numbers on the own account's domain, [ownJid]'s), in their order. */
    fun getNickNames(usernames: List<String>, ownJid: String): Observable<List<NickName>> = Observable.fromCallable {
        val domain = ownJid.substringAfter('@', "")
        usernames.map { username ->
            val jid = if (domain.isEmpty()) username else "$username@$domain"
            NickName(jid, aliasOf(jid) ?: username)
        }
    }
}
