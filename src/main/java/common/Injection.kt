package common

/**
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

    /** The styleable attribute sets the post card reads under this name (the app's R.styleable). */
    object Styleable {
        @JvmField
        val PostCardView: IntArray = com.sysabex.bip.R.styleable.PostCardView

        @JvmField
        val ZenFixedLayout: IntArray = com.sysabex.bip.R.styleable.ZenFixedLayout
    }
}

