package o

import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity
import com.sysabex.bip.stickercaps.sticker.views.StickerMarketView
import common.StickerServiceProvider
import io.reactivex.functions.Consumer

/** The shop's packs as fetched: kept by the sticker service and shown by the market with its current search text. */
class StickerLoadConsumer(private val view: StickerMarketView, private val provider: StickerServiceProvider) :
    Consumer<List<StickersEntity>> {
    override fun accept(packs: List<StickersEntity>) {
        provider.getService(view.context.applicationContext).stickers = packs
        view.stickers = packs
        view.loadPacks(view.searchText?.text?.toString() ?: "")
    }
}

/** The shop's packs changed: the market lists them again with its current search text. */
class PackEventConsumer(private val view: StickerMarketView) : Consumer<StickerPackEvent> {
    override fun accept(event: StickerPackEvent) {
        view.loadPacks(view.searchText?.text?.toString() ?: "")
    }
}

/** A sticker was used: the market lists its packs again with its current search text. */
class UsageEventConsumer(private val view: StickerMarketView) : Consumer<StickerUsageEvent> {
    override fun accept(event: StickerUsageEvent) {
        view.loadPacks(view.searchText?.text?.toString() ?: "")
    }
}
