/*
 * Merges two deletion outcomes into true only when both the original and thumbnail deletions
 * report true.
 */
package com.sysabex.bip.utils

private object BothDeletedCombiner : (Boolean, Boolean) -> Boolean {

    override fun invoke(origFileResult: Boolean, thumbFileResult: Boolean): Boolean =
        origFileResult && thumbFileResult
}
