package com.sysabex.bip.config.entity

/** A poll expiry limit of the app's config: [amount] units of [type] from now. */
data class ExpireDate(val type: ExpireTimeType, val amount: Int)

/** The unit of a config expiry limit. */
enum class ExpireTimeType {
    HOUR,
}
