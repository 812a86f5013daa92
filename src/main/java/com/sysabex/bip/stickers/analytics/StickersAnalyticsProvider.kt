package com.sysabex.bip.stickers.analytics

/** What the sticker screens log their events through. */
interface StickersAnalyticsProvider
