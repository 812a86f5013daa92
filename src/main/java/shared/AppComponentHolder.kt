package shared

import android.content.Context
import common.ApplicationComponentImpl

/** What holds the application's components: the running application. */
interface AppComponentHolder {
    val components: ApplicationComponentImpl
}

/** The component holder of this context's application, as the type the caller asks for. */
inline fun <reified T> Context.componentLocator(): T = applicationContext as T
