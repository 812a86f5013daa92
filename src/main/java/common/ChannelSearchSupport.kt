package common

import com.sysabex.data.util.JidUtils
import io.reactivex.Observable

/** Dates of the channel server's answers. */
object ChannelDateUtils {
    @JvmStatic
    fun getMillisFromDate(date: String): Long = DateUtils.toMillisFromDate(date)
}

/** A channel's JID from the id the channel server gives it (the server's ids are the channels' bare JIDs). */
object JabberIdHelper {
    @JvmStatic
    fun getChannelJabberId(channelId: String): String = JidUtils.toBareJid(channelId)
}

/** A screen that shows a blocking progress while a request runs: the screens' ProgressHost under this name. */
typealias IBipProgress = ProgressHost

object ProgressUtils {
    /** [source] with [host]'s progress shown from subscription until it ends or is disposed. */
    @JvmStatic
    fun <T : Any> withProgress(host: IBipProgress, source: Observable<T>): Observable<T> =
        source.doOnSubscribe { host.showProgress(true) }.doFinally { host.showProgress(false) }
}
