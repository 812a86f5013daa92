package com.sysabex.bip.stories.util

/**
 * Maps any element, null included, to one "?" placeholder.
 */
private object QueryInParamsPlaceholder : (Any?) -> CharSequence {

    override fun invoke(p1: Any?): CharSequence = "?"
}

/** "(?,?,...)": one placeholder an element, for an SQL IN list whose values are bound as arguments. */
fun Collection<*>.placeholders(): String = joinToString(",", "(", ")", transform = QueryInParamsPlaceholder)

/** The same placeholders, as the story reactions' query names them. */
fun Collection<*>.toSqlList(): String = placeholders()

object StoryUtils {
    @JvmStatic
    fun placeholders(items: Collection<*>): String = items.placeholders()

    @JvmStatic
    fun toSqlInList(items: Collection<*>): String = items.placeholders()
}
