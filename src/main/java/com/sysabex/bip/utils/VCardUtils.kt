package com.sysabex.bip.utils

import ezvcard.VCard

/** Contact card helpers. */
object VCardUtils {
    /** The card's display name: its formatted name, else given and family name, else "". */
    @JvmStatic
    fun toDisplayName(vCard: VCard): String =
        vCard.formattedName?.value?.takeIf { it.isNotBlank() }
            ?: vCard.structuredName?.let { listOfNotNull(it.given, it.family).joinToString(" ") }
            ?: ""
}
