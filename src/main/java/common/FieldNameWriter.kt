package common

import com.google.gson.stream.JsonWriter

/** Writes the JSON field name a generated writer names by number; its table of names is not in the tree. */
interface FieldNameWriter {
    fun writeFieldName(writer: JsonWriter, id: Int)

    /** The same, under the name the channel errors and the config call. */
    fun writeName(output: JsonWriter, id: Int)
}
