package com.sysabex.bip.ui.mapper

import android.content.Context
import com.sysabex.bip.R
import com.sysabex.bipvideo.entity.VideoQuality

/** The label a video quality shows under, by its picture height (720p ...). */
object QualityLabelMapper {
    fun getLabel(context: Context, quality: VideoQuality): String =
        context.getString(R.string.video_quality_label, quality.value)
}
