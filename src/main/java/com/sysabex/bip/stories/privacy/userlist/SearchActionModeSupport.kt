package com.sysabex.bip.stories.privacy.userlist

import android.graphics.Point
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.EditText
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.ActionBarContextView
import androidx.fragment.app.Fragment
import com.sysabex.bip.stories.R
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.biputil.KeyboardUtils

/** The search action mode's bar view, reached for its reveal and background. */
internal object ReactionAnimationState {
    /**
     * Runs [action] on the bar that shows [mode]: appcompat's action-mode bar (the mode's context view), or else the bar
     * its search field sits in. Nothing runs when neither is there.
     */
    fun withActionBarView(mode: ActionMode, action: (View) -> Unit) {
        val bar = contextViewOf(mode) ?: mode.menu.findItem(R.id.action_item_search)?.actionView?.let { barAbove(it) } ?: return
        action(bar)
    }

    private fun contextViewOf(mode: ActionMode): View? = try {
        mode.javaClass.getDeclaredField("mContextView").apply { isAccessible = true }.get(mode) as? View
    } catch (e: ReflectiveOperationException) {
        null
    }

    private fun barAbove(view: View): View? {
        var parent = view.parent
        while (parent != null && parent !is ActionBarContextView) parent = parent.parent
        return parent as? View
    }
}

/** Once the bar is attached: the circular reveal from [center], then the themed background. */
internal class ActionBarRevealListener(
    private val bar: View,
    private val center: Point,
    private val fragment: Fragment,
    @Suppress("unused") private val kind: Int,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        bar.removeOnAttachStateChangeListener(this)
        ViewAnimationUtils.createCircularReveal(bar, center.x, center.y, 0f, (fragment.view?.width ?: 0).toFloat()).apply {
            duration = 400
            start()
        }
        bar.setBackgroundColor(ThemeManager.resolveColor(R.attr.themeContentPrimaryBackground))
    }

    override fun onViewDetachedFromWindow(v: View) = Unit
}

/** Once the search field is attached: it takes the focus and the keyboard shows. */
internal class EditTextFocusListener(
    private val editText: EditText,
    private val fragment: Fragment,
    @Suppress("unused") private val kind: Int,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        editText.removeOnAttachStateChangeListener(this)
        editText.requestFocus()
        KeyboardUtils.showKeyboard(fragment.requireContext(), editText, false)
    }

    override fun onViewDetachedFromWindow(v: View) = Unit
}

/** Keeps the bar's search field the full width of the bar when the bar is laid out again. */
internal class LayoutChangeListener(@Suppress("unused") private val kind: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int,
                                oldRight: Int, oldBottom: Int) {
        val field = v.findViewById<View>(R.id.action_item_search) ?: return
        if (field.layoutParams.width != right - left) {
            field.layoutParams = field.layoutParams.apply { width = right - left }
        }
    }
}
