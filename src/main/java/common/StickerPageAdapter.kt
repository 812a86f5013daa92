package common

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.StickerDataStore

/**
 * A page of the emoji-sticker panel: the sticker store's page at [position] (recent, popular, then the user's packs,
 * StickerDataStore.getPacks): the pack's name over one row per sticker (its id). A position past the pages shows an
 * empty page.
 */
class StickerPageAdapter(private val context: Context, private val position: Int) : PageAdapter() {
    override fun createView(parent: ViewGroup): View {
        val page = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val pack = StickerDataStore.getInstance(context).packs.getOrNull(position) ?: return page
        page.addView(TextView(context).apply { text = pack.name })
        pack.stickers.forEach { sticker -> page.addView(TextView(context).apply { text = sticker.id }) }
        return page
    }
}
