package kotlinx.coroutines

object d0 {
    /** Whether a found sticker pack is an official (shop) pack (the pack search's call site). */
    @JvmStatic
    fun w(item: com.sysabex.bip.stickers.data.entity.StickerSearchItem): Boolean = item.official

    /** The app graph's app config (AppConfigImpl), under the name the chat's secret timer row calls. */
    @JvmStatic
    fun l(): Any = dagger.internal.DoubleCheck.lazy(
        (com.huawei.hms.maps.a_2.n(com.sysabex.bip.BipApplication.instance) as com.sysabex.bip.di.AppComponent4).appConfigProvider
    ).get()
}
