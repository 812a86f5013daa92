package common

import android.view.View
import android.view.ViewGroup

/** One page of a paged panel (the emoji-sticker panel): it makes the page's view. */
abstract class PageAdapter {
    abstract fun createView(parent: ViewGroup): View
}
