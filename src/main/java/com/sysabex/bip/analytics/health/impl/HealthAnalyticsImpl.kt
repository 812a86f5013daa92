package com.sysabex.bip.analytics.health.impl

/** The app's health reporting under the name the sticker sheets cast it to. */
typealias HealthAnalyticsImpl = BipHealthAnalyticsImpl
