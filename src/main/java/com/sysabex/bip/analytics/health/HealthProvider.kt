package com.sysabex.bip.analytics.health

/** Something that holds the app's health reporting (the application). */
interface HealthProvider {
    fun getHealthAnalytics(): HealthAnalytics?
}
