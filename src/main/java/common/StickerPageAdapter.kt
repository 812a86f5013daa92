package common

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.sysabex.bip.stickercaps.sticker.views.StickerPackView
import o.BipTheme
import o.MyStickersRepository
import o.ServiceLocator

/**
 * A page of the emoji-sticker panel: the sticker service's pack at [position] (its display list, as the sticker
 * browser pages it: recent, popular, then the user's packs) in a pack page, whose taps show a sticker's send button
 * and then send it. A position past the pages shows an empty pack page.
 */
class StickerPageAdapter(private val context: Context, private val position: Int) : PageAdapter() {
    override fun createView(parent: ViewGroup): View = StickerPackView(context).apply {
        val packs = ServiceLocator.get(MyStickersRepository::class.java).getService(context.applicationContext).displayStickers
        setEntity(packs.getOrNull(position), BipTheme.current())
    }
}
