package com.sysabex.bip.stickercaps.sticker.views

import dagger.Lazy
import o.CapsPresenter
import o.StickerApi

/** The sticker server's API of the presenter the sticker service injects lazily (the market fetches the shop's packs with it). */
internal fun Lazy<CapsPresenter>.stickerApi(): StickerApi = get().stickerApi()
