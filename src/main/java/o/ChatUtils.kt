package o

import com.sysabex.data.util.JidUtils

/** Chat id helpers. */
object ChatUtils {
    /** True for a one-to-one (user) id, false for a group's. */
    @JvmStatic
    fun k(id: String?): Boolean = !JidUtils.isGroupJid(id)
}
