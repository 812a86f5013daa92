package common

import com.google.gson.stream.JsonReader

/** Reads a JSON field name as the number a generated reader switches on; its table of names is not in the tree. */
interface FieldNameReader {
    fun readFieldId(reader: JsonReader): Int

    /** The same, under the name the channel errors call. */
    fun readFieldIndex(input: JsonReader): Int
}
