/*
 * Lets the user edit a media caption in a bottom sheet that opens with the keyboard up and reports
 * the result to the media edit screen when it closes. onCreate wires the views: an optional
 * mention list for group chats, the caption field with its length filter and emoji-limit watcher,
 * and the add and send buttons. Those buttons store an Action and then dismiss. The dismiss
 * listener then trims the caption and passes it, with that Action, to the event listener, while
 * dismissWithoutListener closes without sending anything. onDetachedFromWindow releases the
 * mention view and the emoji subscription.
 */
package com.sysabex.bip.ui.chat.gallery.selected.popup

import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sysabex.bip.R
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.mediaedit.MediaEditDismissable
import com.sysabex.bip.mediaedit.model.MediaEditEventListener
import com.sysabex.bip.photoeditor.view.CaptionFocusRunnable
import com.sysabex.bip.theme.ThemeAware
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.dialogs.BipActionDialog
import com.sysabex.bip.theme.dialogs.BipDialogBuilder
import com.sysabex.bip.theme.dialogs.BipDialogType
import com.sysabex.bip.ui.base.BaseFragmentActivity
import com.sysabex.bip.ui.chat.ChatEditText
import com.sysabex.bip.ui.chat.gallery.selected.MediaCaption
import com.sysabex.bip.ui.chat.gallery.selected.fragments.RxConsumer
import com.sysabex.bip.ui.chat.media.presentation.edit.MediaEditFragment
import com.sysabex.bip.ui.chat.mention.GroupMentionContactsView
import com.sysabex.biputil.KeyboardUtils
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.strings.StringUtils
import io.reactivex.disposables.Disposable

class EditCaptionMediaDialog constructor(
    private val context: BaseFragmentActivity,
    private val groupJid: String?,
    private val caption: MediaCaption?,
    eventListener: MediaEditFragment,
    private val maxCaptionLength: Int,
    private val maxEmojiCount: Int
) : BottomSheetDialog(context, R.style.BottomSheetDialogTheme), MediaEditDismissable {

    companion object {
        private const val TAG = "EditCaptionMediaDialog"
        private const val CAPTION_EXTRA = "CAPTION_EXTRA"
        private const val ACTION_EXTRA = "ACTION_EXTRA"
    }

    enum class Action { ADD_IMAGE, SEND, NONE }

    private val eventListener: MediaEditEventListener = eventListener

    private var maxLengthDisposable: Disposable? = null
    private var emojiExceedDialog: BipActionDialog? = null

    private var container: ViewGroup? = null
    private var addButton: View? = null
    private var captionEdit: ChatEditText? = null
    private var sendButton: View? = null
    private var mentionContactsView: GroupMentionContactsView? = null

    /**
     * Stays NONE when the sheet is closed by back press without a button, so the result then
     * carries no button action.
     */
    private var action: Action = Action.NONE
    private val supportThemeViews: MutableList<ThemeAware> = ArrayList()

    override fun dismissWithoutListener() {
        // Removing the listener first keeps notifyCaptionResult from running, so no caption result
        // is sent.
        setOnDismissListener(null)
        super.dismiss()
    }

    fun dismissWithAction(action: Action) {
        // The action must be stored before dismiss, because the dismiss listener reads it when
        // building the result.
        this.action = action
        dismiss()
    }

    private fun clearEmojiExceedDialog() {
        emojiExceedDialog = null
    }

    private fun notifyCaptionResult() {
        val resultData = Bundle()
        // The trimmed text is written back into the field before the caption is read, so for
        // example "  hi  " is sent as "hi".
        captionEdit?.let { editText -> editText.setText(editText.text?.trim()) }
        resultData.putInt(
            "POPUP_RESULT_EXTRA",
            0
        )
        resultData.putSerializable(CAPTION_EXTRA, MediaCaption.fromEditable(captionEdit?.text))
        resultData.putSerializable(ACTION_EXTRA, action)
        eventListener.onShowMessagePopupClosed(
            4,
            resultData
        )
    }

    private fun showEmojiLimitExceedError(count: Int) {
        // At most one warning is shown at a time. Its dismiss listener resets the field, so a
        // later overflow can warn again.
        if (emojiExceedDialog == null) {
            val errorMessage = StringUtils.formatString(context, R.string.emoji_limit_exceed_info, count);

            emojiExceedDialog = BipDialogBuilder(context, BipDialogType.Warning).apply {
                message = errorMessage
                primaryButton = R.string.dialog_btn_ok
                notCancelable = true
                dismissListener = DialogInterface.OnDismissListener { clearEmojiExceedDialog() }
            }.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The keyboard is shown when the sheet opens, and the window resizes to stay above it.
        window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        )

        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_edit_caption)

        behavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = false
            isHideable = false
        }

        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        container = findViewById(R.id.llContainer)
        addButton = findViewById(R.id.selected_media_add_btn)
        captionEdit = findViewById(R.id.selected_media_caption_edit)
        sendButton = findViewById(R.id.selected_media_send_btn)

        // Only group chats get a mention list. It is inserted as the container's first child and
        // linked to the caption field.
        groupJid?.let {
            val mentionView = GroupMentionContactsView(context, ThemeManager.getTheme(), it)
            mentionContactsView = mentionView
            container?.addView(mentionView.root, 0)
            if(supportThemeViews.contains(mentionView) == false) supportThemeViews.add(mentionView)
            captionEdit?.setMentionContactsView(mentionView)
        }

        // Any failure while setting up the caption field is logged, and onCreate still goes on to
        // wire the buttons and the dismiss listener.
        try {
            captionEdit?.let { editText ->
                editText.filters = arrayOf<InputFilter>(ParticlesContent(
                    editText.context,
                    maxCaptionLength,
                    captionEdit
                ));
                editText.setStyledText(caption?.text, caption?.textData, true)
                editText.requestFocus()
                editText.setBackPressedListener { dismiss() }
                // A second focus step runs 200 ms later, after the first focus request and layout
                // have been handled.
                editText.postDelayed(
                    CaptionFocusRunnable(
                        editText,
                        15
                    ), 200L
                )
                KeyboardUtils.showKeyboard(editText.context, editText, false)

                maxLengthDisposable = editText.observeEmojiLimitExceeded(maxEmojiCount)
                    .subscribe(RxConsumer(::showEmojiLimitExceedError, 1))
            }
        } catch (e: Throwable) {
            AppLogger.error(TAG, "set captionEdit", e)
        }


        // The cast holds because the constructor only accepts a MediaEditFragment. The add
        // button's visibility depends on its single-media, edit and story modes and on its media
        // limit.
        val fragmentListener = eventListener as MediaEditFragment
        ViewUtils.updateVisibility(fragmentListener.isSingleMediaMode || fragmentListener.isEditMode || fragmentListener.isStoryMode || fragmentListener.isMediaLimitReached(), addButton)

        addButton?.setOnClickListener { dismissWithAction(Action.ADD_IMAGE) }
        sendButton?.setOnClickListener { dismissWithAction(Action.SEND) }

        setOnDismissListener { notifyCaptionResult() }
    }

    override fun onDetachedFromWindow() {
        supportThemeViews.clear()
        mentionContactsView?.onDestroy()

        // Disposing stops emoji warnings from appearing after the sheet has left the window, and
        // setting the field to null makes a repeat detach harmless.
        maxLengthDisposable?.dispose()
        maxLengthDisposable = null

        super.onDetachedFromWindow()
    }
}
