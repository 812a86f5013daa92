package unnamed

import com.sysabex.entities.Imos.response.OsConfSyncResponseBean

/** The answer of an OS configuration request that only says whether the server will send it. */
interface OsConfAsyncCallback {
    fun onOsConfResponse(accepted: Boolean?)
    fun onOsConfError(error: Throwable)
    fun showProgress()
    fun hideProgress()
}

/** The answer of an OS configuration request that carries the configuration. */
interface OsConfSyncCallback {
    fun onOsConfResponse(response: OsConfSyncResponseBean)
    fun onOsConfError(error: Throwable)
    fun showProgress()
    fun hideProgress()
}
