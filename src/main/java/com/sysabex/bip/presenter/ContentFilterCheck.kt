/*
 * Decides whether a content-filter response passes: it logs each frame's suggestedAction, then
 * returns true when there are no frames or every suggestedAction is true.
 */
package com.sysabex.bip.presenter

import com.sysabex.entities.cofi.CofiResponse
import common.Logger

internal object ContentFilterCheck : (CofiResponse) -> Boolean {
    override fun invoke(resp: CofiResponse): Boolean {
        val frames = resp.results
        Logger.info("CofiPresenter", " result of contentFilterCheck : "  + frames.map { it.suggestedAction })
        val contentFilterCheck = if (frames.isEmpty()) true else frames.all { it.suggestedAction }
        return contentFilterCheck
    }
}
