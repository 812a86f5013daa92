package o

/** A channel message's creation date on the channel server (ms since the epoch): `<creationdate time="..."/>`. */
class CreationDateExtension : ExtensionElement("creationdate", null) {
    fun setCreationDate(date: Long) = put("time", date.toString())
}
