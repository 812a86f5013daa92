package o

/** Shared loop state (lock, length, index) of the string tables' decoding loops. */
object CipherState {
    @JvmField val lock = Any()
    @JvmField var length = 0
    @JvmField var index = 0
}
