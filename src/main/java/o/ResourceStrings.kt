package o

/** A string resource with its format arguments, from the application's resources. */
object ResourceStrings {
    @JvmStatic
    fun getString(resId: Int, vararg args: Any?): String = AppContextProvider.getContext().getString(resId, *args)
}
