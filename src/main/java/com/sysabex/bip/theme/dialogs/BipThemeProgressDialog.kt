package com.sysabex.bip.theme.dialogs

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.sysabex.biputil.ui.base.components.LifecycleOwnerCallback

/** A plain progress dialog (a spinner) shown while a screen's work runs; it is dismissed with its activity. */
class BipThemeProgressDialog(context: Context, private val owner: LifecycleOwnerCallback) : Dialog(context) {
    init {
        setContentView(FrameLayout(context).apply {
            addView(ProgressBar(context), FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        })
    }

    override fun show() {
        if (!owner.getActivity().isFinishing) super.show()
    }
}
