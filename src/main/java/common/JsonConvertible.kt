package common

/** A message extension that also travels as JSON: checked, read from and written to a JSON text. */
interface JsonConvertible {
    fun validate()

    fun parse(str: String)

    fun toJson(): String
}
