package o

/** What the status tab page asks its container to open: the camera or the gallery, for at most [maxMediaCount] items. */
sealed class StatusEffect {
    abstract val maxMediaCount: Int

    class OpenCamera(override val maxMediaCount: Int) : StatusEffect()
    class OpenGallery(override val maxMediaCount: Int) : StatusEffect()
}
