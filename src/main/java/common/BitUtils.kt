package common

/** Flag tests on a stored bit mask (a message's options), under the name the grouped media grid uses. */
object BitUtils {
    @JvmStatic
    fun hasFlag(flags: Int, flag: Int): Boolean = o.MessageFlagUtils.hasFlag(flags, flag)
}
