package o

import android.content.Context
import androidx.core.content.ContextCompat

/** The colours a screen is drawn with, read from the app's colour resources. */
open class BipTheme(val context: Context) {
    fun colorOf(colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
