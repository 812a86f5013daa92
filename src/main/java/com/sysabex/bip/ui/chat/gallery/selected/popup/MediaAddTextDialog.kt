/*
 * Shows a full-screen text popup whose colour bar recolours both the field and its preview. When
 * the popup closes, it reports the typed text and the chosen colour to the receiver.
 */
package com.sysabex.bip.ui.chat.gallery.selected.popup

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import com.sysabex.bip.R
import common.PopupResultReceiver

/**
 * The media editor's text popup: a text field and a colour bar (the preview text takes the colour); closing it with
 * text sends [receiver] request 2 with "MEDIA_TEXT_EXTRA" and "MEDIA_TEXT_COLOR_EXTRA".
 */
class MediaAddTextDialog(context: Context, private val receiver: PopupResultReceiver) :
    Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
    val rootView by lazy(MediaAddTextDialogRootViewLookup(this))
    val textInput by lazy(MediaAddTextDialogTextInputLookup(this))
    val textItem by lazy(MediaAddTextDialogTextItemLookup(this))
    val colorSeekBar by lazy(MediaAddTextDialogColorSeekBarLookup(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before setContentView, since a window feature can't be requested once
        // content is added. The lazy views are first read only after the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.popup_media_add_text)
        colorSeekBar.onColorChange = { color ->
            textInput.setTextColor(color)
            textItem.setTextColor(color)
        }
        rootView.setOnClickListener { dismiss() }
        // The result goes out on every dismissal, a root tap or back alike, and text that is blank
        // after trimming sends nothing. For example, "  hi " sends "hi", while "   " sends
        // nothing.
        setOnDismissListener {
            val text = textInput.text?.toString().orEmpty().trim()
            if (text.isNotEmpty()) {
                receiver.onResult(2, Bundle().apply {
                    putString("MEDIA_TEXT_EXTRA", text)
                    putInt("MEDIA_TEXT_COLOR_EXTRA", colorSeekBar.color)
                    putInt("POPUP_RESULT_EXTRA", Activity.RESULT_OK)
                })
            }
        }
    }
}
