package common

/** The files of a picked avatar: the picture itself, its thumbnail and its round thumbnail. */
class PathHolder(
    @JvmField val originalPath: String,
    @JvmField val thumbPath: String?,
    @JvmField val roundedThumbPath: String?
)
