package o

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.sysabex.bip.ui.chat.sharedmedia.fragments.SharedMediaBigImageFragment

/** A screen that hosts the full-screen viewer's pages (SharedMediaBigImageFragment reads its overlays through it). */
interface SharedMediaHost

/** A screen whose pages show captions split into read-more pages (their pager stops taking swipes while one is open). */
interface ReadMoreHost

/** The media playing state the viewer's pages drop when they pause or go. */
interface MediaStateController {
    fun reset()
}

/** The app's media playing state: a chat's voice or audio message that plays. */
class MediaStateManager : MediaStateController {
    /** Any chat audio still playing stops. */
    override fun reset() = unnamed.AudioPlayerManager.getInstance().stopPlaying()
}

/** The "read more" end of a caption cut to its line limit: a tap shows the whole caption. */
class ReadMoreSpan(private val bold: Boolean, private val onClick: () -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) = onClick()

    override fun updateDrawState(ds: TextPaint) {
        ds.isFakeBoldText = bold
        ds.isUnderlineText = false
    }
}

/** A page's image came (or did not): the screen's postponed enter transition may start. */
class LoadStateListener(private val fragment: SharedMediaBigImageFragment, private val startPostponed: Boolean) {
    fun onLoaded() = SharedMediaBigImageFragment.startPostponedTransition(fragment)

    fun onFailed() = SharedMediaBigImageFragment.startPostponedTransition(fragment)
}

/** The main-thread scheduler the viewer's pages observe on. */
object SchedulerUtils {
    @JvmStatic
    fun mainThread(): io.reactivex.Scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
}
