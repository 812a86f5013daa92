package com.sysabex.bip.tunnel

internal object SearchClause : (String) -> CharSequence {
    /**
     * For example, ab"c gives search_alias LIKE "%ab""c%".
     */
    override fun invoke(selectionArg: String): CharSequence = buildString {
        append("search_alias LIKE \"%")
        // Double quotes are doubled so the term stays inside the quoted pattern
        append(selectionArg.replace("\"", "\"\""))
        append("%\"")
    }
}
