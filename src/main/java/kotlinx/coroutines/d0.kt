package kotlinx.coroutines

import android.content.Context

/** Stand-in name under which OnboardingActivity reaches its application (obfuscated call site): the app context. */
object d0 {
    @JvmStatic
    fun H(context: Context): Context = context.applicationContext
}
