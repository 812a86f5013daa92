package common

/** The view injection of the generated screens (Foo_): the views of a screen's targets are bound once its layout is set. */
class Injection {
    /** One screen's injection: the targets whose views are bound from the screen's layout. */
    class InjectionState {
        @JvmField
        val targets = ArrayList<InjectorHost>()

        /** Binds each target's views from the finder (the screen, once its content view is set). */
        fun apply(finder: ViewFinder) {
            for (target in targets) target.bindViews(finder)
        }

        /** The same binding, under the name the payment settings screen calls. */
        fun inject(finder: ViewFinder) = apply(finder)

        companion object {
            /** The injection of the screen being created (targets made meanwhile join it). */
            @JvmField
            var current: InjectionState? = null
        }
    }
}

/** Something whose views are bound from a [ViewFinder]. */
interface InjectorHost {
    fun bindViews(finder: ViewFinder)
}
