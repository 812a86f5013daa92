package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The targeted notifications kept on the device (preferences "targeted_pn"): the pending pages ("items", a JSON list
 * of [TargetedPnData]) and the statuses still to report to the feedback server ("states": pid -> 1 seen, 2 clicked).
 * A dismissed page leaves the list; a reported status leaves the map.
 */
object TargetedPnManager {
    private const val ITEMS = "items"
    private const val STATES = "states"
    private val gson = Gson()

    private fun prefs(context: Context): SharedPreferences = context.getSharedPreferences("targeted_pn", Context.MODE_PRIVATE)

    /** The pending pages, oldest first. */
    @JvmStatic
    fun b(context: Context): MutableList<TargetedPnData> =
        gson.fromJson(prefs(context).getString(ITEMS, "[]"), object : TypeToken<MutableList<TargetedPnData>>() {}.type)

    /** The pending page of this pid, or null. */
    @JvmStatic
    fun c(context: Context, pid: String?): TargetedPnData? = b(context).firstOrNull { it.pid == pid }

    /** Dismisses the page. */
    @JvmStatic
    fun a(context: Context, pid: String?) {
        val items = b(context).filterNot { it.pid == pid }
        prefs(context).edit().putString(ITEMS, gson.toJson(items)).apply()
    }

    /** The statuses still to report, by pid. */
    @JvmStatic
    fun a(context: Context): MutableMap<String, Int> =
        gson.fromJson(prefs(context).getString(STATES, "{}"), object : TypeToken<MutableMap<String, Int>>() {}.type)

    /** Keeps the page's status to report (a higher status, clicked, is not lowered to seen). */
    @JvmStatic
    fun a(context: Context, pid: String, status: Int) {
        val states = a(context)
        states[pid] = maxOf(status, states[pid] ?: 0)
        prefs(context).edit().putString(STATES, gson.toJson(states)).apply()
    }

    /** The status of this pid was reported. */
    @JvmStatic
    fun b(context: Context, pid: String?) {
        val states = a(context)
        states.remove(pid)
        prefs(context).edit().putString(STATES, gson.toJson(states)).apply()
    }
}
