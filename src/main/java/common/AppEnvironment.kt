package common

/** The kind of install the app runs as. */
class AppEnvironment {
    companion object {
        /** A debuggable install (the manifest's android:debuggable). */
        @JvmStatic
        fun isDebug(): Boolean = o.BuildConfig.DEBUG
    }
}
