package common

import android.view.View

/** A generated binding's click target (it reads its current item when clicked). */
fun interface ViewClickCallback {
    fun onViewClick(view: View)
}

/** A click listener handing each click to the binding's callback. */
class ViewClickListener(private val callback: ViewClickCallback) : View.OnClickListener {
    /** A picked-media page's player: a click plays or pauses it. */
    constructor(fragment: com.sysabex.bip.ui.chat.gallery.selected.MediaFragment) :
        this(ViewClickCallback { com.sysabex.bip.ui.chat.gallery.selected.MediaFragment.togglePlayPause(fragment) })

    override fun onClick(view: View) = callback.onViewClick(view)
}
