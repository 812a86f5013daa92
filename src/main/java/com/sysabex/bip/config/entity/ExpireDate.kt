package com.sysabex.bip.config.entity

/** A poll expiry limit of the app's config: [amount] units of [type] from now. */
data class ExpireDate(val type: ExpireTimeType, val amount: Int) {
    /** [amount] as the poll screens call it. */
    fun amount(): Int = amount
}

/** The unit of a config expiry limit. */
enum class ExpireTimeType {
    HOUR,
    DAY,
}
