package com.sysabex.bip.ui.chat.gallery.selected.fragments.video

import com.sysabex.bipvideo.entity.VideoQuality

/** The video quality sheet's "apply" was tapped. */
object ApplyClickEvent

/** Another video quality was chosen in the sheet. */
class QualityChangedEvent(val quality: VideoQuality)
