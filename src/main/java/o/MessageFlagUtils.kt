package o

/** Bit checks on a message's or-ed flags. */
object MessageFlagUtils {
    /** Whether each bit of [flag] is set in [flags]. */
    @JvmStatic
    fun hasFlag(flags: Int, flag: Int): Boolean = flags and flag == flag
}
