package common

import com.sysabex.bip.fts.DownloadStore
import com.sysabex.bip.xmpp.client.MessagingPresenter
import io.reactivex.functions.Action

/** Presenter work for one message: 0 cancels its media transfer (before the message is deleted). */
class MessagingPresenterAction(private val presenter: MessagingPresenter, private val packetId: String, private val selector: Int) : Action {
    override fun run() {
        if (selector == 0) {
            (presenter.fullTextSearch as DownloadStore).cancel(packetId)
        }
    }
}

/** Lets a stream end quietly on any error (it is logged); the selector names the caller. */
class ErrorPredicate(private val selector: Int) : io.reactivex.functions.Predicate<Throwable> {
    override fun test(t: Throwable): Boolean {
        Logger.warn("ErrorPredicate", "$selector: $t")
        return true
    }
}
