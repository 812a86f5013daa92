package common

import com.google.gson.stream.JsonWriter

/** Writes the JSON field name a generated writer names by number; its table of names is not in the tree. */
interface FieldNameWriter {
    fun writeFieldName(writer: JsonWriter, id: Int)

    /** The same, written to the adapters' [JsonOutput]. */
    fun writeName(output: JsonOutput, id: Int)
}
