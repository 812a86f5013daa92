package o

import android.content.Context
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/** Told whether the channel address typed on a channel-type view may be saved (a passing check). */
interface UrlCheckCallback {
    fun onUrlCheckResult(result: Boolean)
}

/** The main-thread scheduler, as the channel views observe on it. */
object MainSchedulers {
    @JvmStatic
    fun mainThread(): Scheduler = AndroidSchedulers.mainThread()
}

fun Context.getFormattedString(resId: Int, vararg args: Any?): String = StringResourceUtils.getFormattedString(this, resId, *args)

fun Context.isNetworkAvailable(): Boolean = !common.ConnectionUtils.isNotConnected(this)

/** A string the code keeps hidden (by a numeric key). It stays hidden: no decoder is written, so asking for one fails. */
object y64 {
    @JvmStatic
    fun e(key: Long): String = throw UnsupportedOperationException("hidden string $key")
}
