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

    /** The cards of a contact message body (as ContentDecoder writes it); null when it holds none that can be read. */
    @JvmStatic
    fun parseVCardFromContent(content: String?): List<VCard>? =
        runCatching { com.sysabex.biputil.ContentDecoder.decode(content)?.let { ezvcard.Ezvcard.parse(it).all() } }.getOrNull()
}
