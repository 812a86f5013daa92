package o

import android.view.View

/** Shows (VISIBLE) or hides (GONE) every view given. */
fun setViewsVisible(visible: Boolean, vararg views: View?) {
    views.forEach { it?.visibility = if (visible) View.VISIBLE else View.GONE }
}
