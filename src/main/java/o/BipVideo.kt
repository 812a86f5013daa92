package o

/** The video that a compression task works on: its source file, as the task held it when the video was first needed. */
class BipVideo(@JvmField val source: String)
