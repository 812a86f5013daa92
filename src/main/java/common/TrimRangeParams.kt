package common

import com.sysabex.bip.mediaedit.model.CustomGalleryItem
import com.sysabex.bipvideo.entity.VideoQuality

/** The video whose trim range is asked for, and the quality it will be sent in (forceHighQuality: 1080p). */
class TrimRangeParams(val item: CustomGalleryItem, val forceHighQuality: Boolean, val quality: VideoQuality)
