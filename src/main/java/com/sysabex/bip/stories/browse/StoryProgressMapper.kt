package com.sysabex.bip.stories.browse

import common.Story

/** Maps (index, story) to (index, story progress). */
internal object StoryProgressMapper : (Pair<Int, Story>) -> Pair<Int, Float> {
    /**
     * Index passes through unchanged: (2, story with progress 0.4) becomes (2, 0.4).
     */
    override fun invoke(pair: Pair<Int, Story>): Pair<Int, Float> {
        return Pair(pair.first, pair.second.progress)
    }
}
