package common

/** The shared state the first commit's rolling-key string decoders run under (their lock, position and last key). */
object StringDecoderState {
    @JvmField
    val lock = Any()

    @JvmField
    var index = 0

    @JvmField
    var value = '\u0000'
}
