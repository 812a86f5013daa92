package com.sysabex.bip.ui.social

import o.Predicate

internal object NonEmptyPredicate : Predicate<String> {

    // o.Predicate

    override fun test(text: String): Boolean {
        return text.isNotEmpty()
    }
}
