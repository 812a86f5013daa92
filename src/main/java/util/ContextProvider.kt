package util

import android.content.Context
import com.sysabex.bip.AppContextHolder

/** The application context under the name some files reach it by: hands on to AppContextHolder. */
object ContextProvider {
    @JvmStatic
    fun getContext(): Context = AppContextHolder.context
}
