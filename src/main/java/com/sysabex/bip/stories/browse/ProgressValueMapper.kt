package com.sysabex.bip.stories.browse

import common.StatusViewState

/** Extracts the progress from StatusViewState. */
internal object ProgressValueMapper : (StatusViewState) -> Any? {

    /**
     * Only progress is kept; the result is typed Any?, so downstream gets no element type.
     */
    override fun invoke(viewState: StatusViewState) = viewState.progress
}
