package o

/** A screen that shows pages in one container: the container's view id, where its fragments go. */
interface DestinationHost {
    fun destination(): Int
}
