package common

import android.content.Context
import com.sysabex.biputil.PreferenceHelper

/** The wallet's settings as its view models read them. */
object AppConfig {
    /** The application context. */
    @JvmStatic
    val context: Context get() = AppContext.context

    /** The wallet server's address (the galrator_base_url setting). */
    @JvmStatic
    val baseUrl: String get() = PreferenceHelper.getString("galrator_base_url", "")

    @JvmField
    val constants = Constants

    /** The wallet server's result codes: done, and the two failures the pages tell apart. */
    object Constants {
        const val CONST_0 = "0"
        const val CONST_ERROR1 = "1"
        const val CONST_ERROR2 = "2"
    }
}
