/*
 * Builds the quoted-message preview shown in a chat. The constructor parses the reply's XML into
 * an entity and fixes its color index, corner transformation, group jid and reply type. The bind
 * and show methods then write alias, content text, icon, thumbnail, group name and group avatar
 * onto views the caller passes in. Lookups that may block (alias, story existence, stored file
 * path, group name and photo id) run on the io scheduler through SchedulerComposer, and their
 * subscriptions go into the public compositeDisposable so its owner can dispose pending work.
 * Image loads tag the ImageView with the message pid so that late results for a reused view are
 * dropped.
 */
package com.sysabex.bip.ui.chat.uimodules

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.sysabex.bip.image.AvatarLoader
import common.BaseActivity
import app.BindToLifecycleTransformer
import app.BipUtils
import o.CipherState
import app.ContactColorProvider
import app.ElementIds
import app.ElementQueries
import app.EntitiesCallable
import app.EntityActionHelper
import app.GroupsHelper
import unnamed.ImageLoadListener
import app.JidFormatter
import common.Logger
import app.MentionResolver
import app.OnErrorConsumer
import app.OnSubscribeConsumer
import app.OnSuccessConsumer
import o.SchedulerComposer
import app.StatusRepository
import com.sysabex.biputil.strings.StringUtils
import app.StyledTextRenderer
import zen.ViewUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.theme.dialogs.alert.BipAlertDialog
import com.sysabex.bip.ui.chat.ChatHelper
import com.sysabex.bip.ui.chat.text.model.TextData
import com.sysabex.biputil.imageops.RoundedCornersTransformation
import com.sysabex.entities.Sql.RepliedMessageEntity

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Objects

import javax.inject.Inject

import kotlinx.coroutines.rx2.rxSingle

import o.bUz
import o.cb
import o.cl
import o.eE
import o.eo
import o.fH
import o.fN

import org.simpleframework.xml.core.Persister

/**
 * Binds the preview of a replied (quoted) message: sender alias, content text,
 * thumbnail, group name and avatar, and story status.
 *
 * The message is parsed from its XML form; a malformed XML yields an empty entity.
 */
class RepliedMessageHelper(
    private val context: Context,
    repliedMessageXML: String,
) {

    /**
     * Filled by the inject call at the end of init, so it is unset until construction finishes;
     * setRepliedAliasStory depends on it.
     */
    @Inject
    lateinit var statusRepository: StatusRepository

    private val groupLabel: String = context.getString(R.string.group)
    /**
     * Derived from the sender jid; used as the tint of the default group avatar in setGroupAvatar.
     */
    val colorIndex: Int
    /**
     * Holds every background subscription started by this helper, so disposing it cancels pending
     * alias, image and group lookups together.
     */
    val compositeDisposable = CompositeDisposable()
    private val entity: RepliedMessageEntity
    /**
     * Combines eo with 6dp rounded corners; every thumbnail loaded through loadImage gets this
     * transformation.
     */
    private val transformation: cl<Bitmap>
    /**
     * Copied from the entity; when non-null the reply is classified as PRIVATE and group name and
     * avatar lookups use it.
     */
    val groupJid: String?

    private fun setAliasText(view: TextView, function: (() -> Unit)?, s: String) {
        view.text = s
        function?.invoke()
    }

    enum class ReplyType { REGULAR, PRIVATE, STORY }
    val replyType: ReplyType

    init {
        val serializer = Persister()
        // Parses leniently (strict set to false); on any exception the raw XML is logged and a
        // default entity is used, so the other members still work on empty fields.
        entity = try {
            serializer.read(RepliedMessageEntity::class.java, repliedMessageXML, false)
        } catch (e: Exception) {
            Logger.error(TAG, "parse entity error, bad repliedMessageXML: $repliedMessageXML", e)
            RepliedMessageEntity()
        }

        colorIndex = ContactColorProvider.getInstance().colorFor(entity.from)

        // The radius is converted from 6dp to pixels so that corner rounding scales with screen
        // density.
        val radius = ViewUtils.dpToPx(6f)
        transformation = cl(eo(), RoundedCornersTransformation(radius, RoundedCornersTransformation.CornerType.ALL))

        groupJid = entity.groupJid
        // Injection runs after the fields are assigned; statusRepository is unusable before this
        // point.
        BipApplication.getInstance().getAppComponent().inject(this)

        // The order decides ties: a reply carrying a groupJid is PRIVATE even when entity.isStory
        // is also true.
        replyType = when {
            groupJid != null -> ReplyType.PRIVATE
            entity.isStory -> ReplyType.STORY
            else -> ReplyType.REGULAR
        }
    }

    // ── Public accessors used by the View ──────────────────────────────

    fun getPid2(): String? = entity.pid

    /**
     * Computed by BipUtils from the sender, independently of colorIndex.
     */
    fun getAvatarColor(): Int = BipUtils.getAvatarColor(entity.from)

    /**
     * Resolves the alias for [s] and sets it on [view], then calls [l].
     * Aliases that need a lookup are resolved in the background.
     *
     * @param z true to ellipsize the alias to 10 characters.
     */
    private fun loadAliasText(
        s: String,
        view: TextView,
        z: Boolean,
        l: (() -> Unit)?
    ) {
        var str = s
        // Only aliases that need a lookup go to the background; all others are resolved on the
        // calling thread, so the text is set and l runs before this method returns.
        if (ChatHelper.requiresLookup(str)) {
            Single
                .fromCallable { resolveAlias(str, z) }
                .compose(SchedulerComposer(Schedulers.io()))
                .doOnSuccess { setAliasText(view, l, it) }
                .subscribe()
                .apply { compositeDisposable.add(this) }
            return
        }
        // Synchronous path, taken when no lookup is needed.
        val resolved = resolveAlias(str, z)
        view.text = resolved
        l?.invoke()
    }
    // ── Private helpers ────────────────────────────────────────────────

    /**
     * Looks up the contact alias for [s].
     * Falls back to the formatted jid when the lookup throws.
     */
    private fun resolveAlias(s: String, z: Boolean): String {
        // A null alias becomes an empty string; only a thrown exception falls back to the
        // formatted jid.
        val alias = try {
            ChatHelper.getContactAlias(context, s) ?: ""
        } catch (e: Exception) {
            Logger.error(TAG, "setRepliedAlias", e)
            JidFormatter.format(s) ?: ""
        }
        // With z set, the alias is cut by StringUtils.ellipsizeString to a limit of 10 characters.
        return if (z) StringUtils.ellipsizeString(alias, 10) else alias
    }

    /**
     * flag is passed as the ellipsize switch, and l runs once the alias text is on the view.
     */
    fun showAlias(view: TextView, flag: Boolean = false, l: (() -> Unit)? = null) {
        loadAliasText(entity.from, view, flag, l)
    }

    fun setAliasStyle(view: TextView) = showAlias(view, true)

    fun setAliasPlain(view: TextView) = showAlias(view)

    fun setRepliedAliasStory(tvAlias: TextView, tvStatusLabel: TextView) {
        // Runs the suspend lookup as a Single; it emits true only when a status with the message
        // pid exists.
        rxSingle {
            statusRepository.findStatus(entity.pid) != null
        }
            .compose(SchedulerComposer(Schedulers.io()))
            .subscribe(
                { storyExists ->
                    tvAlias.let {
                        // The story label is written from the alias callback, so it appears after
                        // the alias; when the story is gone the label is left untouched.
                        showAlias(it, true) {
                            if (storyExists) setStoryStatus(tvStatusLabel)
                        }
                    }
                },
                { Logger.error(TAG, "setRepliedAliasStory", it) },
            ).apply { compositeDisposable.add(this) }
    }

    /**
     * Replaces the view's text with the point character and the story status string, separated by
     * a space.
     */
    fun setStoryStatus(view: TextView) {
        view.text = StringBuilder()
            .append(context.getString(R.string.point_char)).append(' ')
            .append(context.getString(R.string.story_status))
            .toString()
    }

    /**
     * Keeps the existing text and appends a space, the point character, a space and the story
     * status.
     */
    fun appendStoryStatus(view: TextView) {
        view.text = StringBuilder()
            .append(view.text).append(' ')
            .append(context.getString(R.string.point_char)).append(' ')
            .append(context.getString(R.string.story_status))
            .toString()
    }

    /**
     * Sets content text and optional drawable icon on [view].
     *
     * @param imageView if non-null, drawable is applied to the ImageView directly.
     *   If null, drawable is applied via compound drawable on the TextView.
     */
    fun bindContent(view: TextView, imageView: ImageView?, b: Boolean?) {
        val type = entity.type
        // A story reply, or a type matching the first decoded string, may wrap to three lines;
        // every other reply is limited to one line.
        val maxLines = when {
            type.equals(
                decodeString(62507 - Color.blue(0), charArrayOf()).intern(),
                ignoreCase = true
            ) -> 3

            entity.isStory -> 3
            else -> 1
        }
        view.maxLines = maxLines
        // The generic description is set first; a story then overrides it, and for other replies
        // of a type matching the second decoded string it is restyled below.
        view.text = ChatHelper.getRepliedMessageDescription(context, entity, b)
        if (entity.isStory) {
            view.text = getStoryDescription()
        } else {
            if (type.equals(
                    decodeString(TextUtils.indexOf("", '0', 0, 0) + 62508, charArrayOf()).intern(),
                    ignoreCase = true
                )
            ) {
                // Apply text styles and mentions to the quoted text
                val textData = TextData.create(
                    TextData.parseStyles(entity.textStyle),
                    TextData.parseMentions(entity.mentionData)
                )
                // Rendering happens only when styles or mentions were parsed; mentions are
                // resolved first, and the render uses the view's current text color so styling
                // matches the theme.
                if (textData.styles.isNotEmpty() || textData.mentions.isNotEmpty()) {
                    if (textData.mentions.isNotEmpty()) {
                        MentionResolver.resolve(textData.mentions)
                    }
                    val text = view.text.toString()
                    view.text = StyledTextRenderer.render(
                        context,
                        text,
                        textData,
                        view.currentTextColor,
                    )
                }
            }
        }

        // With an ImageView the icon goes there and the view is hidden when no icon exists;
        // otherwise it becomes the left compound drawable, and a null icon clears it.
        val drawable = ChatHelper.getRepliedMessageIcon(context, entity)

        if (imageView != null) {
            ViewUtils.setVisible(drawable != null, imageView)
            imageView.setImageDrawable(drawable)
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
    }

    fun bindContentWithImage(view: TextView, imageView: ImageView?) {
        bindContent(view, imageView, null)
    }

    // ── Image loading ────────────────────────────────────────────────────

    fun bindImage(imageView: ImageView) {
        val type = entity.type

        // The pid tag is set before any load starts so that loadGroupImage can drop results meant
        // for an earlier binding.
        imageView.tag = entity.pid
        (Glide.with(context) as bUz).a(cb.e(imageView))

        // Documents get an icon chosen by subType and locations get a placeholder; for other types
        // an empty url clears the view, and stickers, caps and stories load the url directly. A
        // remote url triggers a stored-file lookup, and anything else clears the view.
        when {
            type == "document" ->
                imageView.loadImage(ChatHelper.getDocumentIcon(entity.subType))

            type == "location" ->
                imageView.loadImage(R.drawable.placeholder_location)

            else -> {
                val url = entity.url
                when {
                    url.isNullOrEmpty() -> imageView.clearImage()

                    type == "sticker" ||
                            type == "caps" ||
                            entity.isStory -> imageView.loadImage(url)

                    BipUtils.isRemoteUrl(url) ->
                        imageView.loadGroupImage(entity.pid, entity.groupJid)

                    else -> imageView.clearImage()
                }
            }
        }
    }

    /**
     * Loads [imagePath] into this view with rounded corners; the view is cleared
     * when loading fails.
     */
    private fun ImageView.loadImage(imagePath: Any) {
        // The width is restored to the 60dp size because clearImage collapses it to 0 when a view
        // is reused.
        this.layoutParams.width = avatarSizePx
        this.requestLayout()

        val requestOptions = eE.c()
        requestOptions.d = Objects.requireNonNull(fN.b(), "Argument must not be null")

        (Glide.with(this@RepliedMessageHelper.context) as bUz)
            .c(imagePath)
            .a(transformation)
            .b(requestOptions)
            .a(object : ImageLoadListener<Drawable>() {
                // On failure the view is cleared and collapsed, and true is returned to mark the
                // failure as handled.
                override fun onLoadFailed(
                    e: GlideException?,
                    o: Any?,
                    target: fH<Drawable>?,
                    z: Boolean
                ): Boolean {
                    clearImage()
                    return true
                }
            })
            .a(this)
    }

    /**
     * Loads the group avatar for [groupJid] into [view] in the background.
     */
    fun loadGroupAvatar(view: ImageView) {
        // The photo id lookup runs in the background; a missing id becomes an empty string before
        // it is handed to AvatarLoader.
        Single
            .fromCallable { groupPhotoId() }
            .compose(SchedulerComposer(Schedulers.io()))
            .doOnSuccess { groupPhotoId -> setGroupAvatar(view, this, groupPhotoId) }
            .subscribe()
            .apply { compositeDisposable.add(this) }
    }

    /**
     * Looks up the stored file for the replied message in the background and loads it.
     */
    private fun ImageView.loadGroupImage(elementId: String, groupId: String) {
        // The path lookup runs in the background. A non-matching tag filters the result out,
        // leaving the view unchanged; an empty path or an error clears it.
        Single
            .fromCallable { avatarFilePath(this, elementId, groupId) }
            .compose(SchedulerComposer(Schedulers.io()))
            // Drops the result when the view has been bound to another message meanwhile
            .filter { isTagMatch(this, elementId, it) }
            .subscribe(
                { imagePath ->
                    if (imagePath.isNotEmpty()) loadImage(imagePath) else clearImage()
                },
                { clearImage() },
            )
            .apply { compositeDisposable.add(this) }
    }

    /**
     * Removing the drawable and setting the width to 0 collapses the thumbnail slot in the layout.
     */
    private fun ImageView.clearImage() {
        setImageDrawable(null)
        layoutParams.width = 0
        requestLayout()
    }

    /**
     * Returns the stored file path (the extra_a column) of the element, or "" if there is none.
     */
    private fun avatarFilePath(
        imageView: ImageView,
        representativeElementId: String,
        groupId: String,
    ): String {
        val element =
            ElementQueries.findElement(
                imageView.context.applicationContext,
                ElementIds.fromPid(representativeElementId),
                groupId,
                arrayOf("extra_a"),
            )
        // Returns an empty string when the element is missing or has no extra_a value, which
        // loadGroupImage treats as "clear".
        return element?.getExtraA() ?: ""
    }

    private fun isTagMatch(view: ImageView, id: String, result: String): Boolean = view.tag == id

    /**
     * Shows the group name, ellipsized, on [view]; falls back to the generic group label.
     */
    fun setGroupName(view: TextView) {
        // doOnSubscribe puts a blank placeholder on the view before the lookup; any error from the
        // lookup or truncation is replaced by the untruncated generic group label.
        compositeDisposable.add(
            Single
                .fromCallable { groupNameFor() }
                .map { truncateName(it) }
                .compose(SchedulerComposer(Schedulers.io()))
                .onErrorReturnItem(groupLabel)
                .doOnSubscribe { setBlankText(view) }
                .subscribe { setGroupNameText(view, it) }
        )
    }

    private fun groupNameFor(): String = GroupsHelper.getGroupName(context, groupJid)

    /**
     * A null photo id from GroupsHelper is turned into an empty string.
     */
    private fun groupPhotoId(): String = GroupsHelper.getGroupPhotoId(BipApplication.getAppContext(), groupJid) ?: ""

    private fun truncateName(name: String): String = StringUtils.ellipsizeString(name, 10)

    private fun getStoryDescription(): String {
        val type = entity.type
        // A type matching the decoded string takes the entity's description; any other type takes
        // its caption.
        val description = if (type == decodeString(
                62508 - SystemClock.uptimeMillis().compareTo(0L),
                charArrayOf()
            ).intern()
        ) {
            entity.description
        } else {
            entity.caption
        }
        // When the chosen field is null, the generic reply description is used, computed with the
        // flag false.
        return description ?: ChatHelper.getRepliedMessageDescription(context, entity, false)
    }

    companion object {
        private val TAG = "RepliedMessageHelper"
        /**
         * Computed once when the companion is first initialized, then shared by all instances.
         */
        private val avatarSizePx = ViewUtils.dpToPx(60f)

        private fun setGroupNameText(view: TextView, s: String) {
            view.text = s
        }

        private fun setBlankText(view: TextView) {
            // Placeholder text shown while the group name loads.
            view.text = " "
        }

        private fun setGroupAvatar(
            view: ImageView,
            helper: RepliedMessageHelper,
            s: String
        ) {
            // The request is marked as a group avatar. The default image is tinted with
            // colorIndex, and a loaded photo has the tint removed so it shows untinted.
            val request = AvatarLoader.with(view, helper.groupJid).photoId(s)
            request.isGroup = true
            request.callback =
                object : AvatarLoader.Callback() {
                    override fun onDefault() {
                        view.setColorFilter(helper.colorIndex)
                        view.setImageResource(R.drawable.unknown_group_reply_avatar)
                    }

                    override fun onLoaded() {
                        view.setColorFilter(null)
                    }
                }
            AvatarLoader.load(request)
        }

        private var xorKey: Long = 0L

        init {
            // Runs when the companion object is initialized, so the key is set before decodeString
            // can use it.
            initXorKey()
        }

        @JvmStatic
        private fun initXorKey() { xorKey = 5045702713577279738L }

        @JvmStatic
        private fun decodeString(b: Int, cs: CharArray): String {
            // Seed and index live in shared CipherState, so the lock keeps concurrent calls from
            // overwriting each other's state. Each output char is the input char XORed with seed
            // times its position and with the low 32 bits of xorKey, so the output has the same
            // length as the input.
            synchronized(CipherState.lock) {
                CipherState.seed = b
                val result = CharArray(cs.size)
                CipherState.index = 0
                while (CipherState.index < cs.size) {
                    result[CipherState.index] =
                        (cs[CipherState.index].code xor (CipherState.seed * CipherState.index) xor xorKey.toInt()).toChar()
                    CipherState.index++
                }
                return String(result)
            }
        }
    }

    // ── Dialog listener ─────────────────────────────────────────────────

    /**
     * Processes the given entities in the background when the dialog is confirmed,
     * reporting progress to [callback].
     */
    class EntityDialogListener(
        private val helper: EntityActionHelper,
        private val entities: List<*>,
        private val context: Context,
        private val callback: EntityActionHelper.Callback,
    ) : BipAlertDialog.OnClickListener {

        /**
         * The context must be a BaseActivity, or the cast throws. The work runs on io and is bound
         * to that activity's lifecycle, while the helper and callback are notified on subscribe,
         * on error and on success; errors reaching subscribe are only logged.
         */
        override fun onClick() {
            Single.fromCallable(EntitiesCallable(entities))
                .compose(SchedulerComposer(Schedulers.io()))
                .compose(BindToLifecycleTransformer(context as BaseActivity))
                .doOnSubscribe(OnSubscribeConsumer(helper, callback))
                .doOnError(OnErrorConsumer(helper, callback))
                .doOnSuccess(OnSuccessConsumer(helper, callback))
                .subscribe({ }, { Logger.error(TAG, "EntityDialogListener", it) })
        }
    }
}
