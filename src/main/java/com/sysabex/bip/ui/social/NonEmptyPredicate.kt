/*
 * A stateless filter that passes only strings that have at least one character.
 */
package com.sysabex.bip.ui.social

import io.reactivex.functions.Predicate

internal object NonEmptyPredicate : Predicate<String> {

    // o.Predicate

    override fun test(text: String): Boolean {
        return text.isNotEmpty()
    }
}
