package com.sysabex.bip.photoeditor.model

/** A layer of the photo editor (a sticker, a text, a drawing) that gestures act on. */
interface EditLayer {
    /** What gestures may do with the layer. */
    class Properties(var movable: Boolean, var tappable: Boolean, val state: State = State())

    /** Whether the layer takes part in gestures now. */
    class State(var enabled: Boolean = true)

    fun properties(): Properties
}
