package common

/** The shared state the first commit's table string decoders run under (their lock, length and position). */
object TableDecoderState {
    @JvmField
    val lock = Any()

    @JvmField
    var length = 0

    @JvmField
    var index = 0
}
