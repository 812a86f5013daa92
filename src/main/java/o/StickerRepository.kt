package o

import android.content.Context
import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity

/** The sticker market's pack lists and pack titles. */
object StickerRepository {
    /** The packs as the list a pack tap hands on. */
    @JvmStatic
    fun toPackList(packs: List<StickersEntity>): ArrayList<StickersEntity> = ArrayList(packs)

    /** One pack as such a list. */
    @JvmStatic
    fun toSinglePackList(pack: StickersEntity): ArrayList<StickersEntity> = arrayListOf(pack)

    /** The pack's name in the app's language: the English name when the app shows English and the pack has one. */
    @JvmStatic
    fun packTitle(pack: StickersEntity): String {
        val context: Context = AppContextHolder.context
        val english = context.resources.configuration.locales[0].language == "en"
        return (if (english && !pack.nameEn.isNullOrEmpty()) pack.nameEn else pack.name) ?: ""
    }
}
