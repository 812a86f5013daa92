package com.sysabex.bip.stories.data.entities

/** One story: its row id, media type, uploaded file key (remote uri) and scheme JSON. */
class StoryEntity(
    val id: Long,
    val mediaType: StoryMediaType,
    val remoteUri: String?,
    val schemeJson: String?
)
