package com.sysabex.bip.stories.data.entities

/**
 * One story as the story store keeps it: its row id, media type, owner, local file and uploaded file key (remote uri),
 * times, state, packet id, caption, video edit info, thumbnail, removal time and scheme JSON.
 */
class StoryEntity(
    val id: Long,
    val mediaType: StoryMediaType,
    val remoteUri: String?,
    val schemeJson: String?,
    val ownerId: String? = null,
    val localUri: String? = null,
    val timestamp: Long = 0,
    val state: StoryState = StoryState.STORY_MY_PREPARE,
    val pid: String? = null,
    val sentTime: Long = 0,
    val caption: String? = null,
    val videoEditInfo: String? = null,
    val thumbnail: String? = null,
    val removalTime: Long = 0
)
