package com.sysabex.bip.stories.data.entities

import com.facebook.react.modules.systeminfo.StoryViewerStateBase

/** A viewer who only saw the story. */
object StoryViewerState : StoryViewerStateBase()

/** A viewer who saw the story, with the emoji their row shows. */
class StoryViewedState(@JvmField val emoji: String) : StoryViewerStateBase()

/** A viewer who reacted to the story with an emoji. */
class StoryReactedState(@JvmField val emoji: String) : StoryViewerStateBase()

/** A viewer who saw the story and reacted: the emoji and the reaction. */
class StoryViewedReactedState(@JvmField val emoji: String, @JvmField val reaction: String) : StoryViewerStateBase()

/** One row of the "my story" viewers list: the viewer, their avatar and alias, when they saw it, and their state. */
data class StoryViewerItem(
    @JvmField val userId: String,
    @JvmField val avatarUrl: String?,
    @JvmField val alias: String,
    @JvmField val date: String,
    @JvmField val state: StoryViewerStateBase
)
