package o

/**
 * A provider from the dependency graph: get() hands out the bound object (created on first use).
 * Typed by what it hands out (ChannelInfoEditActivity's `ImosPresenter<CreateChannelPresenter>`); callers that
 * name no type use `ImosPresenter<Any>`, and Java's raw uses stay.
 */
fun interface ImosPresenter<out T> {
    fun get(): T
}
