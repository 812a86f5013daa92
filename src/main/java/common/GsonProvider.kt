package common

import com.google.gson.Gson

/** The Gson of the media extensions' JSON (field names from @SerializedName). */
object GsonProvider {
    private val gson = Gson()

    @JvmStatic
    fun get(): Gson = gson
}
