package shared

/** What the user does on the story browser: touches (down, move with its vertical drag, up) and the volume keys. */
sealed class StatusBrowseEvent {
    class TouchDown(val x: Float, val y: Float) : StatusBrowseEvent()
    class TouchMove(val x: Float, val y: Float, val dy: Float) : StatusBrowseEvent()
    class TouchUp(val x: Float, val y: Float, val duration: Long, val handledByGesture: Boolean) : StatusBrowseEvent()
    object VolumeUp : StatusBrowseEvent()
    object VolumeDown : StatusBrowseEvent()
}
