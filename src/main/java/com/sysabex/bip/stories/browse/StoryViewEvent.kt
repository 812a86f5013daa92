package com.sysabex.bip.stories.browse

/** A swipe on the story browser, at its final x. */
sealed class StoryViewEvent {
    class SwipeUpEvent(val x: Float) : StoryViewEvent()
    class SwipeDownEvent(val x: Float) : StoryViewEvent()
}

/** The story browser's touch follower, as the swipe detector names it. */
typealias StoryActivityTouchDelegate = shared.StatusTouchDelegate
