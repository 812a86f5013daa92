package o

import android.widget.ImageView
import com.sysabex.bip.R

/** The picture shown where a user has no avatar (or hides it). */
class DefaultAvatar private constructor(val resId: Int) {

    fun applyTo(view: ImageView) = view.setImageResource(resId)

    companion object {
        private val instance = DefaultAvatar(R.drawable.ic_empty_profile)

        @JvmStatic
        fun get() = instance
    }
}
