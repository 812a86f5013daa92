package common

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.selradex.sticker.views.StickerPackView
import unnamed.StickerDataStore

/**
 * A page of the emoji-sticker panel: the sticker store's page at [position] (recent, popular, then the user's packs,
 * StickerDataStore.getPacks, as the sticker browser pages it) in a pack page: the pack's stickers in a grid, whose first
 * tap posts the sticker's selection and second its send. A position past the pages shows an empty pack page.
 */
class StickerPageAdapter(private val context: Context, private val position: Int) : PageAdapter() {
    override fun createView(parent: ViewGroup): View = StickerPackView(context).apply {
        loadPack(StickerDataStore.getInstance(context).packs.getOrNull(position))
    }
}
