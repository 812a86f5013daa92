/*
 * Turns an (index, story) pair into a progress stream for that story. It shows the view group that
 * matches the story's media type, builds a Float progress flow, and emits all of it to the
 * collector, paired with the index through ProgressFlow. Text and photo stories get their progress
 * from progressTicker and storyDuration, while video stories start playback and then follow the
 * player's ticker. The value must be a Pair of Int and Story.
 */
package com.sysabex.bip.stories.browse

import com.sysabex.bip.stories.data.entities.StatusMediaType
import com.sysabex.bip.stories.data.entities.TextStoryFont
import com.sysabex.bip.stories.data.entities.TextStoryScheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import common.Logger
import common.MediaLoader
import common.Story
import common.setVisible

class CurrentProgressTransform(private val fragment: StatusBrowseBaseFragment) {

    suspend fun transform(collector: FlowCollector<Any?>, value: Any) {
        val (index, story) = value as Pair<Int, Story>
        val binding = fragment.progressData
        // Sets up the views as a side effect before it returns the flow, so the layout switches as
        // soon as transform runs, before any progress is emitted.
        fun progressFlow(): Flow<Float> {
            Logger.log("CurrentProgressFlow", "progressFlow: ${story.progress}, ${story.mediaType}")
            return when (story.mediaType) {

                StatusMediaType.TYPE_TEXT -> {

                    binding.run {
                        photoGroup.setVisible(false)
                        // Clears the previous image so it cannot show behind the text.
                        mediaView.imageView.setImageDrawable(null)
                        videoGroup.setVisible(false)
                        textGroup.setVisible(true)
                        // Text stories must carry textJson; a null value throws here.
                        val data = gsonHolder.gson.fromJson(story.textJson!!, TextStoryScheme::class.java)
                        textStatus.text = data.text
                        textStatus.typeface = TextStoryFont.typefaceFor(textStatus.context, data.fontId)
                        textStatus.setBackgroundColor(data.backgroundColor)
                        // Progress is elapsed time over storyDuration: with storyDuration 5000, an
                        // elapsed 2500 gives 0.5.
                        buildProgressFlow(progressTicker) { elapsed: Long -> elapsed.toFloat() / storyDuration }
                    }
                }

                StatusMediaType.TYPE_PHOTO -> {
                    binding.run {
                        photoGroup.setVisible(true)
                        videoGroup.setVisible(false)
                        textGroup.setVisible(false)
                        mediaView.load(story.mediaUrl ?: story.thumbnailUrl, story.mediaUrl ?: story.videoUrl, null)
                        buildProgressFlow(progressTicker) { elapsed: Long -> elapsed.toFloat() / storyDuration }
                    }
                }

                StatusMediaType.TYPE_VIDEO -> {
                    binding.run {
                        photoGroup.setVisible(true)
                        videoGroup.setVisible(true)
                        textGroup.setVisible(false)

                        mediaView.load(story.videoUrl, story.videoUrl, MediaLoader.VideoLoadListener(binding))

                        flow {
                            // playVideo runs only when this flow is collected, and flatMapLatest
                            // then follows the player ticker for its result.
                            emit(playVideo(story))
                        }.flatMapLatest { playerProgressTicker(it) }
                    }
                }
            }
        }
        collector.emitAll(ProgressFlow(progressFlow(), index))
    }
}
