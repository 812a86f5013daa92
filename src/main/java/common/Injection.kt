package common

/**
 * The view injection of the generated screens (Foo_): the views of a screen's targets are bound once its layout is set.
 * Made with a games view and its games, it is that view's tap on its big game (GameViewLayout.handleGameClick).
 */
class Injection() : android.view.View.OnClickListener {
    private var gameLayout: com.sysabex.bip.gaming.util.GameViewLayout? = null
    private var games: List<*>? = null

    constructor(layout: com.sysabex.bip.gaming.util.GameViewLayout, games: List<*>) : this() {
        this.gameLayout = layout
        this.games = games
    }

    override fun onClick(v: android.view.View?) {
        val layout = gameLayout ?: return
        com.sysabex.bip.gaming.util.GameViewLayout.handleGameClick(layout, games)
    }

    /** The games grid's picked game, told to the games view's delegate. */
    class DelegateCallback(private val layout: com.sysabex.bip.gaming.util.GameViewLayout) :
        com.sysabex.bip.gaming.util.GridAdapter.OnGameSelectedListener {
        override fun onGameSelected(gameJson: String, gameUrl: String) =
            com.sysabex.bip.gaming.util.GameViewLayout.notifyDelegate(layout, gameJson, gameUrl)
    }

    /** One screen's injection: the targets whose views are bound from the screen's layout. */
    class InjectionState {
        @JvmField
        val targets = ArrayList<InjectorHost>()

        /** Binds each target's views from the finder (the screen, once its content view is set). */
        fun apply(finder: ViewFinder) {
            for (target in targets) target.bindViews(finder)
        }

        /** The same binding, under the name the backup settings screen calls. */
        fun notifyViewsChanged(finder: ViewFinder): Unit = apply(finder)

        /** The same binding, under the name the legacy backup screens call. */
        fun attach(finder: ViewFinder): Unit = apply(finder)

        /** The same binding, under the name the payment settings screen calls. */
        fun inject(finder: ViewFinder): Unit = apply(finder)

        /** The same targets, under the name the card verification screen uses. */
        @JvmField
        val activities = targets

        /** The same targets, under the name the backup settings screen uses. */
        @JvmField
        val listeners = targets

        companion object {
            /** The injection of the screen being created (targets made meanwhile join it). */
            @JvmField
            var current: InjectionState? = null

            /** The slot the card verification screen makes its injection current in (it registers itself there). */
            @JvmField
            var navigatorHolder: InjectionState? = null
        }
    }

    /** The styleable attribute sets the post card reads under this name (the app's R.styleable). */
    object Styleable {
        @JvmField
        val PostCardView: IntArray = com.sysabex.bip.R.styleable.PostCardView

        @JvmField
        val ZenFixedLayout: IntArray = com.sysabex.bip.R.styleable.ZenFixedLayout
    }
}

/** Something whose views are bound from a [ViewFinder]. */
interface InjectorHost {
    /** Generated classes implement this under one of three names; each hands on to the next. */
    fun bindViews(finder: ViewFinder): Unit = injectViews(finder)

    fun injectViews(finder: ViewFinder): Unit = bindPresenter(finder)

    /** The name the legacy backup screens (BackupChooseActivity_, BackupActivity_) implement. */
    fun bindPresenter(finder: ViewFinder): Unit = handleIntentUrl(finder)

    /** The name the games search screen (BipGamingActivity_) implements. */
    fun handleIntentUrl(finder: ViewFinder): Unit = bindViews(finder)
}
