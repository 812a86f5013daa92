package com.sysabex.bip.stories.util

/**
 * Maps any element, null included, to one "?" placeholder.
 */
private object QueryInParamsPlaceholder : (Any?) -> CharSequence {

    override fun invoke(p1: Any?): CharSequence = "?"
}
