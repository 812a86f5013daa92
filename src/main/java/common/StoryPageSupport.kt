package common

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.sysabex.bip.stories.data.entities.StatusMediaType
import com.sysabex.bip.stories.data.entities.StoryEntity
import com.sysabex.bip.stories.data.entities.StoryState
import com.sysabex.data.cache.serializer.JsonSerializer2
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Shows [this] view or hides it (gone). */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * A story as its page shows it: a photo or video (its local file, else its uploaded file), or a text story (its scheme
 * JSON: text, font, colour); [progress] is how far it was shown; [unseen]: someone else's story not shown yet.
 */
class Story(
    val id: Long,
    val ownerJid: String?,
    val mediaType: StatusMediaType,
    val progress: Float,
    val textJson: String?,
    val mediaUrl: String?,
    val thumbnailUrl: String?,
    val videoUrl: String?,
    val unseen: Boolean = false,
) {
    companion object {
        fun of(entity: StoryEntity): Story {
            val file = entity.localUri ?: entity.remoteUri
            return Story(
                id = entity.id,
                ownerJid = entity.ownerId,
                mediaType = entity.mediaType,
                progress = 0f,
                textJson = entity.schemeJson,
                mediaUrl = file.takeIf { entity.mediaType == StatusMediaType.TYPE_PHOTO },
                thumbnailUrl = entity.thumbnail,
                videoUrl = file.takeIf { entity.mediaType == StatusMediaType.TYPE_VIDEO },
                unseen = entity.state == StoryState.STORY_THEIR_NEW || entity.state == StoryState.STORY_THEIR_NOTIFIED,
            )
        }
    }
}

/** A story's picture (a photo, or a video's cover), loaded by address. */
class StoryMediaView(context: Context) : FrameLayout(context) {
    val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }

    init {
        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    /** Loads [url], else [fallbackUrl]; [listener] hears whether a picture came. */
    fun load(url: String?, fallbackUrl: String?, listener: MediaLoader.VideoLoadListener?) {
        val glide = Glide.with(imageView)
        fun reporter(reportFailure: Boolean) = object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                if (reportFailure) listener?.onLoaded(false)
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                listener?.onLoaded(true)
                return false
            }
        }
        glide.load(url)
            .error(glide.load(fallbackUrl).listener(reporter(true)))
            .listener(reporter(false))
            .into(imageView)
    }
}

object MediaLoader {
    /** A video story's cover: with none to load, the picture part is hidden and the video shows alone. */
    class VideoLoadListener(private val binding: StoryPageBinding) {
        fun onLoaded(loaded: Boolean) {
            if (!loaded) binding.photoGroup.setVisible(false)
        }
    }
}

/**
 * A story page's views and its clocks: the picture part ([mediaView]), the video part, the text part, and the ticks
 * of a shown story (elapsed ms, every [TICK_MS], up to [storyDuration]).
 */
class StoryPageBinding(context: Context) {
    val root = FrameLayout(context)
    val mediaView = StoryMediaView(context)
    val photoGroup: View = FrameLayout(context).apply { addView(mediaView, MATCH, MATCH) }
    val videoView = VideoView(context)
    val videoGroup: View = FrameLayout(context).apply { addView(videoView, FrameLayout.LayoutParams(MATCH, MATCH, Gravity.CENTER)) }
    val textStatus = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(0xFFFFFFFF.toInt())
        textSize = 28f
    }
    val textGroup: View = FrameLayout(context).apply { addView(textStatus, MATCH, MATCH) }
    val gsonHolder = JsonSerializer2()
    val storyDuration = STORY_DURATION_MS
    private var videoCompleted = false

    init {
        listOf(photoGroup, videoGroup, textGroup).forEach { root.addView(it, MATCH, MATCH) }
    }

    /** Elapsed ms of a shown story, from 0 to [storyDuration]. */
    val progressTicker: Flow<Long> = flow {
        var elapsed = 0L
        emit(elapsed)
        while (elapsed < storyDuration) {
            delay(TICK_MS)
            elapsed = minOf(storyDuration, elapsed + TICK_MS)
            emit(elapsed)
        }
    }

    /** The ticks as progress (0 to 1), ending with the tick that reaches 1. */
    fun buildProgressFlow(ticker: Flow<Long>, toProgress: (Long) -> Float): Flow<Float> =
        ticker.map { toProgress(it).coerceIn(0f, 1f) }.transformWhile { emit(it); it < 1f }

    /** Starts the story's video; its length in ms once it plays (0 when it cannot play). */
    suspend fun playVideo(story: Story): Long = suspendCancellableCoroutine { cont ->
        videoCompleted = false
        videoView.setOnPreparedListener { player ->
            videoView.start()
            if (cont.isActive) cont.resume(player.duration.toLong())
        }
        videoView.setOnErrorListener { _, _, _ ->
            if (cont.isActive) cont.resume(0L)
            true
        }
        videoView.setOnCompletionListener { videoCompleted = true }
        videoView.setVideoURI(story.videoUrl?.let(Uri::parse))
        cont.invokeOnCancellation { videoView.stopPlayback() }
    }

    /** The playing video's progress; one that cannot play runs the story's time instead. */
    fun playerProgressTicker(durationMs: Long): Flow<Float> =
        if (durationMs <= 0L) buildProgressFlow(progressTicker) { it.toFloat() / storyDuration } else flow {
            var progress = 0f
            while (progress < 1f) {
                progress = if (videoCompleted) 1f else (videoView.currentPosition.toFloat() / durationMs).coerceIn(0f, 0.999f)
                emit(progress)
                if (progress < 1f) delay(TICK_MS)
            }
        }

    companion object {
        const val STORY_DURATION_MS = 5000L
        const val TICK_MS = 50L
        private const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
    }
}
