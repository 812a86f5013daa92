package common

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.sysabex.bip.R
import com.sysabex.bip.ui.channel.CreateNewChannelActivity
import com.sysabex.bip.utils.EmptyProfilePhotoHelper

// The new-channel screen's pieces (CreateNewChannelActivity): its listeners, tasks and picked avatar.

/** The file-transfer presenter under the name the channel screen imports. */
typealias FileTransferPresenter = o.FileTransferPresenter

/** What the channel-name presenter tells the screen that subscribed to it. */
interface ChannelRequestHandler {
    /** A name or address check failed (no answer from the server). */
    fun onUrlCheckFailed()

    /** The screen's fields changed their size: their layout is redone. */
    fun onInteractionRefresh()
}

/** A picked channel picture: the path of the file as picked. */
class AvatarSelection(val originalPath: String)

/** The number of characters (code points) of the text, as the name length rule counts them. */
fun CharSequence.charCount(): Int = Character.codePointCount(this, 0, length)

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/** The app's picture chooser on the new-channel screen; deleting the picture goes back to the placeholder. */
class AvatarChooserDialog(private val screen: CreateNewChannelActivity, permissions: com.sysabex.biputil.permission.PermissionManager) :
    com.sysabex.bip.ui.avatar.AvatarChooserDialog(screen, permissions) {
    override fun onChooserResult() {
        screen.selectedAvatar = null
        AvatarHelper.loadAvatar(screen, screen.channelAvatarImageView)
    }
}

/** The new-channel screen's clicks; kind 1 is its picture button, which opens the picture chooser. */
fun ChannelClickListener(screen: CreateNewChannelActivity, kind: Int): View.OnClickListener = View.OnClickListener {
    when (kind) {
        1 -> screen.avatarChooserDialog.showChooser(screen.selectedAvatar != null, true)
    }
}

/** The new-channel screen's focus changes: kind 0 the address field (its colour reset), kind 1 the info field (its count). */
class ChannelFocusListener(private val screen: CreateNewChannelActivity, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (kind) {
            0 -> if (hasFocus) screen.channelTypeView.resetAddressColor()
            1 -> screen.channelInfoCountTextView.visibility = if (hasFocus) View.VISIBLE else View.GONE
        }
    }
}

/** Kind 2: the info field's typed length shown in its counter. */
class ChannelTextWatcher(private val screen: CreateNewChannelActivity, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (kind == 2) screen.channelInfoCountTextView.text = (s ?: "").charCount().toString()
    }
}

/**
 * The new-channel screen's posted work: 0 lets the fields take focus once the screen is laid out, 1 and 2 fit the
 * toolbar to the name field and its result, 3 tells that a check failed.
 */
class ChannelScreenTask(private val screen: CreateNewChannelActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> screen.coordinatorLayout.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            1, 2 -> screen.adjustToolbarMargin()
            3 -> ToastHelper.showToast(R.string.generic_error_popup, screen, 1)
        }
    }
}

/** Fits the toolbar to the name field before each draw. */
class ChannelPreDrawListener(private val screen: CreateNewChannelActivity, private val kind: Int) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        if (kind == 0) screen.adjustToolbarMargin()
        return true
    }
}

/** Kind 3: the picture upload failed; OK creates the channel without a picture. */
class ChannelDialogListener(private val screen: CreateNewChannelActivity, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (kind == 3) screen.createChannel()
    }
}

object ChannelNavigator {
    /** The channel chat (ChannelChatActivity, by name) on the channel [jid]. */
    @JvmStatic
    fun createChannelIntent(context: Context, jid: String): Intent =
        Intent().setClassName(context, "com.sysabex.bip.ui.chat.ChannelChatActivity").putExtra("EXTRA_WITH_JID", jid)
}
