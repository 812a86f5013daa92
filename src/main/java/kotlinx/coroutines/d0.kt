package kotlinx.coroutines

import android.content.Context

/** Stand-in name under which OnboardingActivity reaches its application (obfuscated call site): the app context. */
object d0 {
    @JvmStatic
    fun H(context: Context): Context = context.applicationContext

    /** Whether a found sticker pack is an official (shop) pack (the pack search's call site). */
    @JvmStatic
    fun w(item: com.sysabex.bip.stickers.data.entity.StickerSearchItem): Boolean = item.official
}
