package o

import android.content.Context
import com.sysabex.bip.AppContextHolder

/** The application context, for code that has no screen at hand. */
object AppContextProvider {
    @JvmStatic
    fun getContext(): Context = AppContextHolder.context
}
