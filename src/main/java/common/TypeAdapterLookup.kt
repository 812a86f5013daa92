package common

import com.google.gson.Gson
import com.google.gson.TypeAdapter

/** The Gson adapter a generated field writer writes a value with. */
object TypeAdapterLookup {
    @JvmStatic
    fun <T> adapterFor(gson: Gson, type: Class<T>, value: T?): TypeAdapter<T> = gson.getAdapter(type)
}
