package o

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sysabex.bip.R

/**
 * The story screens' activity base: an AppCompat screen whose status bar, navigation bar and window background take
 * the colours of the theme attributes it names (a screen overrides them, e.g. black bars for the story browser).
 */
open class BipActivity : AppCompatActivity() {

    open val statusBarColor: Int
        get() = R.attr.colorPrimaryDark

    open val navigationBarColor: Int
        get() = android.R.attr.navigationBarColor

    open val backgroundColor: Int
        get() = android.R.attr.colorBackground

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ThemeHelper.resolveColor(this, statusBarColor)
        window.navigationBarColor = ThemeHelper.resolveColor(this, navigationBarColor)
        window.decorView.setBackgroundColor(ThemeHelper.resolveColor(this, backgroundColor))
    }
}
