package o

import android.Manifest
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.Window
import android.view.animation.Animation
import androidx.activity.OnBackPressedCallback
import androidx.viewpager.widget.ViewPager
import com.sysabex.bip.R
import com.sysabex.bip.data.ChatProvider
import com.sysabex.bip.ui.chat.sharedmedia.SharedMediaBigImageActivity
import com.sysabex.entities.sharedmedia.SharedMediaType
import com.sysabex.bip.ui.chat.sharedmedia.adapters.SharedMediaBigImagePagerAdapter
import com.sysabex.bip.ui.chat.sharedmedia.data.SharedMedia
import com.sysabex.bip.ui.chat.sharedmediagallery.SharedMediaActivity
import com.sysabex.bip.ui.dialogs.DeleteMessageDialog
import com.sysabex.bip.ui.storage.listing.MediaDeletionType
import com.sysabex.biputil.FileUtil
import com.sysabex.data.util.JidUtils
import com.sysabex.entities.sql.MessageType
import common.Logger
import common.MessageRepository
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.io.File
import java.util.concurrent.Callable

/** What the full-screen shared-media viewer (SharedMediaBigImageActivity) is, to the views and pages it hosts. */
interface DismissListener

interface DeleteMessageListener

interface MenuItemListener

/** A host of the viewer's pages (SharedMediaBigImageFragment): the page reads its overlays and pager through it. */
interface MediaFragmentHost : SharedMediaHost, ReadMoreHost

/** Posted when a chat's media changed (a media row was added or removed): an open viewer reloads its list. */
class SharedMediaUpdateEvent

/** The permissions an SMS thread's media need. */
object SmsPermissions {
    @JvmField
    val REQUIRED: Array<String> = arrayOf(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS)
}

/** A map of the given pairs, in their order. */
object MapBuilders {
    @JvmStatic
    fun <K, V> mapOf(vararg pairs: kotlin.Pair<K, V>): Map<K, V> = linkedMapOf(*pairs)
}

/** One recalled message of a recall packet: its send time and whether it was a secret one. */
class RecallEntry(@JvmField val time: String, @JvmField val secret: Boolean)

/** Whether a file is on the device at the path. */
object FileChecks {
    @JvmStatic
    fun exists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()
}

/** A video's local file: its message's extB holds the path, optionally as a file: URI. */
object VideoPathResolver {
    @JvmStatic
    fun resolve(extB: String?): String? = extB?.removePrefix("file://")
}

/** What may be sent on: a media body that is an address must be on the file server (SharedMediaUrlValidator's check). */
object ContentPolicy {
    @JvmStatic
    fun isSendAllowed(body: String?): Boolean =
        body.isNullOrEmpty() || !body.startsWith("http") || com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.e.k(body)
}

/** A media message opened full screen is marked shown (the gallery viewer's MediaDeleter.onMediaOpened). */
object MediaViewTracker {
    @JvmStatic
    fun trackOpened(context: Context, pid: String?) = unnamed.MediaDeleter.onMediaOpened(context, pid)
}

/** A fade of a view, as a stream that ends when the animation does; kind 1 shows the view, 2 hides it. */
object ViewAnimations {
    @JvmStatic
    fun animate(animRes: Int, kind: Int, context: Context, view: View): Observable<Any> = Observable.create { emitter ->
        val animation = android.view.animation.AnimationUtils.loadAnimation(context, animRes)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(a: Animation) {
                if (kind == 1) view.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(a: Animation) {
                if (kind == 2) view.visibility = View.GONE
                emitter.onNext(view)
                emitter.onComplete()
            }

            override fun onAnimationRepeat(a: Animation) {}
        })
        view.post { view.startAnimation(animation) }
        emitter.setCancellable { view.clearAnimation() }
    }
}

/** The same fades under the name the viewer's pages call. */
object AnimationUtils {
    @JvmStatic
    fun createAnimation(animRes: Int, kind: Int, context: Context?, view: View): Observable<Any> =
        ViewAnimations.animate(animRes, kind, context ?: view.context, view)
}

/** Streams run on the io pool and end on the main thread. */
object RxExtensions {
    @JvmStatic
    fun <T : Any> wrap(source: Observable<T>): Observable<T> = source.compose(SchedulersProvider.applySchedulers())
}

/** An animation's event as the fade stream's item (case 3: the view that animated). */
class AnimationEventMapper(private val case: Int) : Function<Any, Any> {
    override fun apply(event: Any): Any = event
}

/** The window's system bars: immersive hides them until a swipe. */
object SystemUiUtils {
    @JvmStatic
    fun setImmersive(window: Window, immersive: Boolean) {
        window.decorView.systemUiVisibility = if (immersive) {
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            0
        }
    }
}

/** The viewer's buttons: 0 all media, 1 the more menu, 2 forward, 3 a storage item's delete. */
open class SharedMediaClickListener(private val activity: SharedMediaBigImageActivity, private val case: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (case) {
            0 -> activity.jid?.let { activity.startActivity(SharedMediaActivity.newIntent(activity, it)) }
            1 -> SharedMediaMoreMenu.show(activity, view)
            2 -> current(activity)?.let { activity.forwardMedia(it) }
            3 -> activity.storageItem?.let {
                SharedMediaBigImageActivity.handleDeletionType(activity, MediaDeletionType.NO_DUPLICATE_DELETE_ALL_SELECTIONS, listOf(it), emptyList<Any>())
            }
        }
    }

    companion object {
        fun current(activity: SharedMediaBigImageActivity): SharedMedia? = activity.mediaList.getOrNull(activity.viewPager.currentItem)
    }
}

/** The viewer's more menu: save, forward, set as wallpaper, set as profile picture, delete. */
object SharedMediaMoreMenu {
    fun show(activity: SharedMediaBigImageActivity, anchor: View) {
        val media = SharedMediaClickListener.current(activity) ?: return
        val photo = media.isPhoto()
        val items = ArrayList<MoreMenuItem>()
        items.add(MoreMenuItem(activity.getString(R.string.sharedmedia_save), true))
        items.add(MoreMenuItem(activity.getString(R.string.forward), true))
        items.add(MoreMenuItem(activity.getString(R.string.set_as_wallpaper), photo))
        items.add(MoreMenuItem(activity.getString(R.string.set_as_profile_photo), photo))
        items.add(MoreMenuItem(activity.getString(R.string.delete), true))
        val menu = com.sysabex.bip.ui.dialogs.MoreMenuDialogFragment()
        menu.menuItems = items.filter { it.visibility }
        menu.anchorView = anchor
        val titles = menu.menuItems.map { it.title }
        // The menu closes itself after telling the listener (MoreMenuDialogFragment.selectItem).
        menu.listener = com.sysabex.bip.ui.dialogs.MoreMenuDialogFragment.MenuItemListener { position ->
            when (titles[position]) {
                activity.getString(R.string.sharedmedia_save) -> activity.saveMedia(media)
                activity.getString(R.string.forward) -> activity.forwardMedia(media)
                activity.getString(R.string.set_as_wallpaper) -> activity.openCropper(3)
                activity.getString(R.string.set_as_profile_photo) -> activity.openCropper(if (activity.isChannel) 2 else 1)
                else -> SharedMediaActions(activity, 1).accept(media)
            }
        }
        activity.moreMenu = menu
        menu.show(activity.supportFragmentManager, "SharedMediaMoreMenu")
    }
}

/**
 * The viewer's results. 0: the loaded list (or a channel's title); 1: a page to delete (asks how) or a page whose
 * media came (its info shows again); 2: a storage item's sender name, or a media change (reloads the list); 3: the wallpaper save
 * failed; 4: the wallpaper to apply; 5, 6: a picture upload failed; 7: the backup delete failed; 8: a storage
 * item's copies are deleted (the viewer closes).
 */
class SharedMediaActions(private val activity: SharedMediaBigImageActivity, private val case: Int) : SuccessConsumer() {
    override fun accept(value: Any) {
        when (case) {
            0 -> if (value is List<*>) showList(value.filterIsInstance<SharedMedia>()) else activity.selfAlias = value.toString()
            1 -> if (value is SharedMedia) askDelete(value) else activity.updatePageInfo(activity.viewPager.currentItem)
            2 -> if (value is SharedMediaUpdateEvent) reload() else activity.aliasTopBar?.text = value.toString()
            3, 5, 6, 7 -> {
                Logger.e(TAG, "viewer action $case failed", value as? Throwable)
                ToastUtils.showToast(R.string.generic_error_popup, activity, 0)
            }
            4 -> SharedMediaBigImageActivity.applyWallpaper(activity, value as kotlin.Pair<*, *>)
            8 -> activity.finish()
        }
    }

    private fun reload() {
        activity.compositeDisposable.add(Single.fromCallable(SharedMediaLoader(activity, 0))
            .compose(SchedulersProvider.applySchedulers())
            .subscribe(SharedMediaActions(activity, 0), com.sysabex.bip.ui.chat.forward.ForwardCallbacks(18)))
    }

    private fun showList(list: List<SharedMedia>) {
        if (list.isEmpty()) {
            activity.finish()
            return
        }
        list.forEach { it.selected = it.pid == activity.initialPid }
        activity.mediaList = ArrayList(list)
        val adapter = activity.pagerAdapter
        if (adapter == null) {
            activity.pagerAdapter = SharedMediaBigImagePagerAdapter(activity.supportFragmentManager, activity.mediaList, SharedMediaActions(activity, 1))
            activity.viewPager.adapter = activity.pagerAdapter
        } else {
            adapter.items.clear()
            adapter.items.addAll(list)
            adapter.activeListener = SharedMediaActions(activity, 1)
            adapter.notifyDataSetChanged()
        }
        activity.selectInitialPage()
        activity.supportStartPostponedEnterTransition()
    }

    private fun askDelete(media: SharedMedia) {
        val everyone = media.isSecretWithTime() <= 0 && (activity.isChannel || AccountUtils.isOwnJid(media.companionJid))
        DeleteMessageDialog(activity, everyone, object : DeleteMessageDialog.DeleteCallback {
            override fun onOptionSelected(option: DeleteMessageDialog.Option) = SharedMediaBigImageActivity.deleteMedia(activity, option)
        }).buildDialog().show()
    }

    companion object {
        const val TAG = "SharedMediaBigImageAct"
    }
}

/**
 * The viewer's loads off the main thread. 0: the chat's media of the viewer's type, oldest first; 1: the channel's
 * name; 2: a storage item's sender name.
 */
class SharedMediaLoader(private val activity: SharedMediaBigImageActivity, private val case: Int) : Callable<Any> {
    override fun call(): Any = when (case) {
        0 -> load(activity, activity.jid ?: "", activity.mediaType)
        1 -> com.sysabex.data.sql.contracts.ChannelContract.getChannel(activity, activity.jid)?.title ?: ""
        else -> nameOf(activity.storageItem?.companionJid)
    }

    private fun nameOf(jid: String?): String {
        if (jid.isNullOrEmpty()) return ""
        return ContactDbHelper.queryContact(activity, jid, null)?.alias?.takeIf { it.isNotBlank() } ?: ""
    }

    companion object {
        private val MEDIA_TYPES = listOf(MessageType.PHOTO.value, MessageType.PHOTO_HQ.value, MessageType.VIDEO.value,
            MessageType.AUDIO.value, MessageType.AUDIO_RECORD.value)

        /** jid's media rows of [type] (all media when null), oldest first. */
        @JvmStatic
        fun load(context: Context, jid: String, type: SharedMediaType?): List<SharedMedia> {
            val types = when (type) {
                SharedMediaType.TYPE_DOCUMENTS -> listOf(MessageType.DOCUMENT.value)
                else -> MEDIA_TYPES
            }
            val selection = "((companion_jid = ? AND group_jid IS NULL) OR group_jid = ?) AND message_type IN (" +
                types.joinToString(",") { "?" } + ")"
            val args = arrayOf(jid, jid) + types.map { it.toString() }
            val result = ArrayList<SharedMedia>()
            context.contentResolver.query(ChatProvider.MESSAGES_URI, null, selection, args, "date ASC")?.use { cursor ->
                while (cursor.moveToNext()) {
                    fun text(name: String) = cursor.getColumnIndex(name).takeIf { it >= 0 }?.let { cursor.getString(it) }
                    val pid = text("pid") ?: continue
                    // An outgoing message (direction 1) is the user's own; an incoming one is its sender's.
                    val sender = if (text("direction") == "1") AccountUtils.getOwnJid() else text("companion_jid")
                    val alias = sender?.let { ContactDbHelper.queryContact(context, it, null)?.alias?.takeIf(String::isNotBlank) }
                    val media = SharedMedia(pid, text("message_type")?.toIntOrNull() ?: 0, alias, text("extra_a"), text("extra_b"),
                        text("caption"), text("message_body"), text("size")?.toLongOrNull() ?: 0L, null)
                    media.secretSeconds = text("is_secret")?.toLongOrNull() ?: 0L
                    media.date = java.util.Date(text("date")?.toLongOrNull() ?: 0L)
                    media.companionJid = sender
                    media.groupJid = text("group_jid")
                    result.add(media)
                }
            }
            return result
        }
    }
}

/** The page at [position] to delete, read again off the main thread (case 5). */
class DeleteRequestCallable(private val activity: SharedMediaBigImageActivity, private val position: Int, private val case: Int) : Callable<SharedMedia> {
    override fun call(): SharedMedia = activity.mediaList[position]
}

/**
 * The viewer's delete on this device (case 2): the message [pid] and its media file go (MediaDeleter, as the gallery
 * viewer deletes); answers whether the message is gone from the store.
 */
class MessageReloadCallable(private val context: Context, private val pid: String, private val case: Int) : Callable<Boolean> {
    override fun call(): Boolean {
        unnamed.MediaDeleter.deleteMessage(context, pid, true)
        return MessageRepository.findMessage(context, pid, arrayOf("pid")) == null
    }
}

/** After the delete (case 7): a page whose message is gone leaves the pager; the title counts again. */
class ReloadMediaConsumer(
    private val activity: SharedMediaBigImageActivity,
    private val case: Int,
    private val pid: String,
    private val media: SharedMedia?,
) : Consumer<Boolean> {
    override fun accept(gone: Boolean) {
        if (gone) removePage(activity, pid)
    }

    companion object {
        /** Takes the page of [pid] out of the list and the pager, and counts again (closes when none is left). */
        @JvmStatic
        fun removePage(activity: SharedMediaBigImageActivity, pid: String) {
            activity.mediaList.removeAll { it.pid == pid }
            activity.pagerAdapter?.let {
                it.items.removeAll { item -> (item as? SharedMedia)?.pid == pid }
                it.notifyDataSetChanged()
            }
            activity.updateCountTitle()
            if (activity.mediaList.isNotEmpty()) activity.updatePageInfo(activity.viewPager.currentItem.coerceAtMost(activity.mediaList.size - 1))
            else activity.finish()
        }
    }
}

/** A recall (case 0: a channel's, 1: a chat's) went through: the page of [pid] leaves the viewer. */
class RecallCompletedAction(
    private val activity: SharedMediaBigImageActivity,
    private val index: Int,
    private val pid: String,
    private val case: Int,
) : Action {
    override fun run() = ReloadMediaConsumer.removePage(activity, pid)
}

/** A chat's delete of [pid] on this device (case 5): the message and its media file go (the gallery viewer's MediaDeleter). */
class LocalDeleteTask(
    private val activity: SharedMediaBigImageActivity,
    private val case: Int,
    private val pid: String,
    private val time: String,
) : Action {
    override fun run() {
        unnamed.MediaDeleter.deleteMessage(activity, pid, true)
    }
}

/** 26: a channel recall of the message was sent, its row is deleted; 27: the backup copy is gone, the viewer reloads. */
class CompletionAction private constructor(private val pid: String?, private val activity: SharedMediaBigImageActivity?, private val case: Int) : Action {
    constructor(pid: String, case: Int) : this(pid, null, case)
    constructor(activity: SharedMediaBigImageActivity, case: Int) : this(null, activity, case)

    override fun run() {
        when {
            activity != null -> activity.reloadCurrentMedia()
            pid != null -> com.sysabex.bip.AppContextHolder.context.contentResolver.delete(ChatProvider.MESSAGES_URI, "pid = ?", arrayOf(pid))
        }
    }
}

/** A storage deletion's result (case 19): the storage item is gone, the viewer closes. */
class DeletionResultConsumer(private val activity: SharedMediaBigImageActivity, private val type: MediaDeletionType, private val case: Int) : Consumer<Any> {
    override fun accept(result: Any) {
        activity.setResult(android.app.Activity.RESULT_OK)
        activity.finish()
    }
}

/** A failed step, logged with what it was about (23: a secret media's delete, 24: a storage deletion). */
class ErrorLoggingConsumer(private val subject: Any?, private val case: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) = Logger.e("SharedMediaBigImageAct", "step $case failed for $subject", error)
}

/** After the selected storage items are deleted (case 16), the copies that were not selected go too. */
class DuplicateDeletionFunction(
    private val activity: SharedMediaBigImageActivity,
    private val unselected: List<*>,
    private val case: Int,
) : Function<Any, ObservableSource<Int>> {
    override fun apply(done: Any): ObservableSource<Int> =
        activity.storageViewModel.deleteItems(activity, unselected).toObservable()
}

/** A media file saved to the gallery: case 0 takes (label, path), case 1 (path, label). */
class SaveMediaCallable(private val first: String, private val second: String, private val case: Int) : Callable<FileUtil.FileSaveMessages> {
    override fun call(): FileUtil.FileSaveMessages {
        val path = if (case == 0) second else first
        val label = if (case == 0) first else second
        return unnamed.MediaSaver.saveToGallery(com.sysabex.bip.AppContextHolder.context, VideoPathResolver.resolve(path), label != "video")
    }
}

/** A save's outcome on the viewer: cases 0 and 2 are results, 1 and 3 failures. */
class SaveResultConsumer(private val case: Int, private val activity: SharedMediaBigImageActivity, private val label: String) : Consumer<Any> {
    override fun accept(value: Any) {
        val result = value as? FileUtil.FileSaveMessages ?: FileUtil.FileSaveMessages.ERROR
        activity.showSaveResult(label, result)
    }
}

/** What the viewer's secret pages report: a timed secret media was deleted before its time ran out. */
interface SecretChatEvents {
    fun onSecretMediaDeleted()
}

class SecretChatEventsImpl : SecretChatEvents {
    /** How many timed secret media the user deleted from the viewer. */
    var deletedMediaCount = 0
        private set

    override fun onSecretMediaDeleted() {
        deletedMediaCount++
    }
}

/** The bottom bar's height (case 1) keeps the page's caption above it. */
class BottomBarLayoutListener(private val activity: SharedMediaBigImageActivity, private val case: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
        activity.bottomShadow?.let { it.minimumHeight = b - t }
    }
}

/** A page change: the title, alias, date and buttons follow the page. */
class SharedMediaPageChangeListener(private val activity: SharedMediaBigImageActivity) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        if (position < activity.mediaList.size) activity.updatePageInfo(position)
    }
}

/** The window's shared-element enter transition ended: the pages may start loading at full size. */
class EnterTransitionListener(private val activity: SharedMediaBigImageActivity) : android.transition.TransitionListenerAdapter() {
    override fun onTransitionEnd(transition: android.transition.Transition) {
        activity.stateSubject.onNext(true)
    }
}

/** Back closes the viewer as its own back button does. */
class SharedMediaBackPressedCallback(private val activity: SharedMediaBigImageActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() = activity.closeScreen()
}

/** A drag of the viewer's frame: the background fades as the media is dragged, and a drag past the limit closes it. */
class ElasticDragDismissCallback(private val activity: SharedMediaBigImageActivity, private val listener: DismissListener) :
    ElasticDragController.Callback {
    /** The background's alpha when nothing is dragged. */
    @JvmField
    var backgroundAlpha = 1.0F

    /** A drag of [fraction] (0 none, 1 the dismiss distance). */
    override fun onDrag(fraction: Float) {
        activity.rootView?.background?.alpha = (255 * backgroundAlpha * (1F - fraction.coerceIn(0F, 1F))).toInt()
    }

    override fun onDragDismissed() = activity.closeScreen()
}

/** A picture crop's result: the cropped file. */
class CropResult(@JvmField val path: String)

/** A crop came back (0: the profile picture, 1: the channel's picture): the picture is uploaded. */
class CropResultCallback(private val activity: SharedMediaBigImageActivity, private val case: Int) : Consumer<CropResult> {
    override fun accept(result: CropResult) {
        if (case == 0) SharedMediaBigImageActivity.loadCompanionAlias(activity, result)
        else SharedMediaBigImageActivity.loadChannelAlias(activity, result)
    }
}

/** Once uploaded, the crop's temporary file is deleted. */
class CropResultCleanup(private val result: CropResult, private val case: Int) : Consumer<Any> {
    override fun accept(uploaded: Any) {
        File(result.path).delete()
    }
}

/** A stored message by its packet id (MessageRepository.findMessage under the name the viewer calls). */
object MessageQueries {
    @JvmStatic
    fun getMessage(context: Context, pid: String?, projection: Array<String>?): com.sysabex.entities.Sql.MessageEntity? =
        MessageRepository.findMessage(context, pid, projection)
}
