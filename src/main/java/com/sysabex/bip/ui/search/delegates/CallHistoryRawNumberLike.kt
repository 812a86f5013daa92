package com.sysabex.bip.ui.search.delegates

/**
 * Substring match on raw_number: input 55 yields raw_number LIKE "%55%".
 */
private object CallHistoryRawNumberLike : (String) -> CharSequence {
    override fun invoke(it: String): CharSequence {
        return buildString {
            append("raw_number")
            append(" LIKE ")
            append("\"%")
            // Doubled quotes keep the input inside the quoted pattern
            append(it.replace("\"", "\"\""))
            append("%\"")
        }
    }
}
