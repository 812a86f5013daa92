package com.sysabex.bip.stickers.list

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.ViewModel
import com.sysabex.bip.stickers.data.StickerDialogListener
import com.sysabex.bip.stickers.data.entity.StickerEntity
import com.sysabex.bip.stickers.search.pack.SearchQueryAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** What happens to stickers in the sticker sheets (a sticker's details shown, a sticker sent). */
sealed class StickerLifecycleEvent {
    class StickerShown(val sticker: StickerEntity) : StickerLifecycleEvent()
    class StickerPackSent(val sticker: StickerEntity) : StickerLifecycleEvent()
}

/** The screen's sticker events, shared by its sticker sheets; the screen's sticker panel collects [events]. */
class StickersViewModel : ViewModel() {
    private val mutableEvents = MutableSharedFlow<StickerLifecycleEvent>(replay = 0, extraBufferCapacity = 16)
    val events = mutableEvents.asSharedFlow()

    fun submitEvent(event: StickerLifecycleEvent) {
        mutableEvents.tryEmit(event)
    }
}

/** A search field's text; mode 1: each change is searched through the sheet's listener. */
class QueryTextWatcher(private val listener: StickerDialogListener, private val mode: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (mode == 1) listener.onAction(SearchQueryAction(s?.toString().orEmpty()))
    }
}
