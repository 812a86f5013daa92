package common

import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.sysabex.bip.R
import com.sysabex.bip.ui.dialogs.ContactAvatarDialog

/**
 * A group's or profile's picture shown large (titled with [title]), with an edit button under it for whoever may change
 * it: the button runs the added callbacks; when the dialog goes, the result listener is told (the picture may have
 * changed).
 */
class AvatarDialog(context: Context?, title: String?, key: String?, avatarUrl: String?, isMember: Boolean) :
    ContactAvatarDialog(context, title, key, avatarUrl, isMember) {

    /** The dialog's views the callers reach: the edit button (hidden until a caller shows it). */
    class Binding(@JvmField val button: Button)

    @JvmField
    val binding = Binding(Button(context).apply {
        setText(R.string.edit)
        visibility = android.view.View.GONE
    })

    private val callbacks = ArrayList<AvatarCallbackAdapter>()

    @JvmField
    var resultListener: AvatarResultAdapter? = null

    init {
        addContentView(binding.button, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        binding.button.setOnClickListener {
            dismiss()
            callbacks.forEach { it.onEditClicked() }
        }
        setOnDismissListener { resultListener?.onResult() }
    }

    fun addCallback(callback: AvatarCallbackAdapter) {
        callbacks.add(callback)
    }
}

/** The edit button's step: runs [action] (e.g. the picture chooser). */
class AvatarCallbackAdapter(private val action: () -> Any?) {
    fun onEditClicked() {
        action()
    }
}

/** The dialog's end: runs [action] (e.g. the picture reloaded). */
class AvatarResultAdapter(private val action: () -> Any?) {
    fun onResult() {
        action()
    }
}

/** The pairwise table step of the hidden-string decoders under this package's name: o.CharCipher's, which refuses. */
object CipherGrid {
    @JvmStatic fun rowOf(c: Char, key: Char): Int = o.CharCipher.rowOf(c, key)
    @JvmStatic fun columnOf(c: Char, key: Char): Int = o.CharCipher.columnOf(c, key)
    @JvmStatic fun shift(index: Int, key: Char): Int = o.CharCipher.shift(index, key)
    @JvmStatic fun cellIndex(row: Int, column: Int, key: Char): Int = o.CharCipher.cellIndex(row, column, key)
}
