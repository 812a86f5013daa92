/*
 * Gathers what the pack info sheet's view model is built from: StickerSubcomponents holds one
 * StickerPackInfoComponent, whose Dependencies offers a Provider for each interactor. Every get
 * makes a new interactor, but all of them read and write the shared StickerPackSource, so a change
 * made through one is seen by the others.
 */
package com.sysabex.bip.stickers.search.pack.info

import com.sysabex.bip.stickers.analytics.StickersAnalyticsProvider
import com.sysabex.bip.stickers.domain.AddPackInteractor
import com.sysabex.bip.stickers.domain.CreateStickerPackDeeplinkInteractor
import com.sysabex.bip.stickers.domain.DeleteStickerPackInteractor
import com.sysabex.bip.stickers.domain.ObserveStickerPackInteractor
import com.sysabex.bip.stickers.domain.RemoveStickerPacksInteractor
import javax.inject.Provider

/** The sticker screens' part of the application graph. */
class StickerSubcomponents {
    /**
     * Typed as Any, so callers must cast it to StickerPackInfoComponent.
     */
    val stickerComponent: Any = StickerPackInfoComponent()
}

/** What the pack info sheet's view model is made with. */
class StickerPackInfoComponent {
    val viewModelDependencies = Dependencies()

    class Dependencies {
        val getObserveStickerPackInteractor = Provider { ObserveStickerPackInteractor() }
        val getAddPackInteractor = Provider { AddPackInteractor() }
        val getRemoveStickerPacksInteractor = Provider { RemoveStickerPacksInteractor() }
        val getCreateStickerPackDeeplinkInteractor = Provider { CreateStickerPackDeeplinkInteractor() }
        val getDeleteStickerPackInteractor = Provider { DeleteStickerPackInteractor() }
        val analytics: Provider<StickersAnalyticsProvider> = com.sysabex.bip.di.AppComponent4.stickersAnalyticsProvider
    }
}
