package com.sysabex.bip.stories.data.entities

/** The story's media type: the same constants as [StatusMediaType]. */
typealias StoryMediaType = StatusMediaType
