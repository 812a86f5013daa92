package com.sysabex.bip.ui.chat.gallery.selected.popup

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import com.sysabex.bip.R
import common.PopupResultReceiver

/**
 * The media editor's emoji popup: a pager of the emoji list (left tab) and the sticker list (right tab); a tapped
 * emoji goes to [receiver] (request 1, "MEDIA_EMOJI_EXTRA") and closes the popup; back closes it.
 */
class MediaAddEmojiDialog(context: Context, private val receiver: PopupResultReceiver) :
    Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
    val rootView by lazy(MediaAddEmojiDialogRootViewLookup(this))
    val backButton by lazy(MediaAddEmojiDialogBackButtonLookup(this))
    val leftTab by lazy(MediaAddEmojiDialogLeftTabLookup(this))
    val rightTab by lazy(MediaAddEmojiDialogRightTabLookup(this))
    val searchButton by lazy(MediaAddEmojiDialogSearchLookup(this))
    val itemContainer by lazy(MediaAddEmojiDialogTextItemLookup(this))
    val viewPager by lazy(MediaAddEmojiDialogViewPagerLookup(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.popup_media_add_emoji)
        viewPager.adapter = MediaAddEmojiPagerAdapter(context, PopupResultReceiver { requestCode, result ->
            receiver.onResult(requestCode, result)
            dismiss()
        })
        backButton.setOnClickListener { dismiss() }
        leftTab.setOnClickListener { viewPager.currentItem = 0 }
        rightTab.setOnClickListener { viewPager.currentItem = 1 }
        searchButton.visibility = View.GONE
    }
}
