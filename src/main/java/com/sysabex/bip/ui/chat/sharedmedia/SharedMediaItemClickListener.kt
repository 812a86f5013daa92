package com.sysabex.bip.ui.chat.sharedmedia

import android.content.Intent
import android.view.View
import com.sysabex.entities.sharedmedia.SharedMediaType
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.analytics.health.HealthAnalytics
import com.sysabex.bip.analytics.health.impl.BipHealthAnalyticsImpl
import com.sysabex.bip.ui.base.BaseFragmentActivity
import com.sysabex.bip.ui.chat.sharedmedia.adapters.SharedMediaListAdapter
import com.sysabex.bip.ui.chat.sharedmedia.data.SharedMedia
import com.sysabex.bip.xmpp.client.MessagingPresenter
import common.MessageRepository
import freemarker.log.SchedulerTransformers
import io.reactivex.Maybe
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Provider

/**
 * The row taps of a shared-media list. A media row whose file is not on the device yet (no local file) is fetched:
 * its message is read, its address checked (SharedMediaUrlValidator), and SharedMediaDownloadStarter asks for it;
 * a failure goes to SharedMediaDownloadErrorHandler. A media row on the device opens the chat's ([jid]) media full
 * screen at that row (SharedMediaBigImageActivity); any other row (the "more" cell) hands the tap on to [onOpen].
 */
class SharedMediaItemClickListener(
    private val activity: BaseFragmentActivity,
    val recyclerView: RecyclerView,
    private val onOpen: View.OnClickListener,
    private val jid: String? = null,
) : (RecyclerView, View, Int, Long) -> Unit {

    val presenter: MessagingPresenter get() = activity.getMessagingPresenter()

    val healthAnalyticsProvider: Provider<HealthAnalytics> = Provider { BipHealthAnalyticsImpl.instance }

    /** The fetches this list started; cleared with the screen. */
    val compositeDisposable = CompositeDisposable()

    override fun invoke(parent: RecyclerView, view: View, position: Int, id: Long) {
        val item = (recyclerView.adapter as? SharedMediaListAdapter)?.getItemAt(position)
        val pid = (item as? SharedMedia)?.pid
        if (pid != null && !item.extB.isNullOrEmpty() && jid != null) {
            activity.startActivity(Intent(activity, SharedMediaBigImageActivity::class.java)
                .putExtra("EXTRA_JID", jid)
                .putExtra("SHAREDMEDIA_PID_KEY", pid)
                .putExtra("SHAREDMEDIA_TYPE_KEY", SharedMediaType.TYPE_MEDIA))
            return
        }
        if (pid == null || !item.extB.isNullOrEmpty()) {
            onOpen.onClick(view)
            return
        }
        val fetch = Maybe.defer { MessageRepository.findMessage(activity, pid, null)?.let { Maybe.just(it) } ?: Maybe.empty() }
            .filter { SharedMediaUrlValidator(it) }
            .compose(SchedulerTransformers.ioToMain())
            .subscribe(
                { SharedMediaDownloadStarter(this, activity, position)(it) },
                { SharedMediaDownloadErrorHandler(this, activity)(it) },
            )
        compositeDisposable.add(fetch)
    }
}
