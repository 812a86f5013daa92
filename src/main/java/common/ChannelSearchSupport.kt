package common

import com.sysabex.data.util.JidUtils
import io.reactivex.Observable

/** Dates of the channel server's answers. */
object ChannelDateUtils {
    @JvmStatic
    fun getMillisFromDate(date: String): Long = DateUtils.toMillisFromDate(date)
}

object JabberIdHelper {
    /**
     * The jid of a channel's chat: the channel server gives a channel's id as its jid (news@channel...); without its
     * resource it goes to JidUtils.getChannelJabberId, the one form the channel screens store chats under (an id
     * without a domain gets the own domain there).
     */
    @JvmStatic
    fun getChannelJabberId(channelId: String): String = JidUtils.getChannelJabberId(JidUtils.toBareJid(channelId))
}

/** A screen that shows a blocking progress while a request runs: the screens' ProgressHost under this name. */
typealias IBipProgress = ProgressHost

object ProgressUtils {
    /** [source] with [host]'s progress shown from subscription until it ends or is disposed. */
    @JvmStatic
    fun <T : Any> withProgress(host: IBipProgress, source: Observable<T>): Observable<T> =
        source.doOnSubscribe { host.showProgress(true) }.doFinally { host.showProgress(false) }
}
