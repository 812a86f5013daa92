package o

/** A row of the more-menu popup: its title, and whether its icon shows. */
open class MoreMenuItem(@JvmField val title: String, @JvmField val visibility: Boolean)
