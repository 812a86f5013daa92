package o

/** A provider from the dependency graph: get() hands out the bound object (created on first use). */
fun interface ImosPresenter {
    fun get(): Any
}
