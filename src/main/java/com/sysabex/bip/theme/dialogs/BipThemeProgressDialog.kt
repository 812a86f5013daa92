package com.sysabex.bip.theme.dialogs

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.sysabex.biputil.ui.base.components.LifecycleOwnerCallback

/** A plain progress dialog (a spinner) shown while a screen's work runs; it is dismissed with its activity. */
class BipThemeProgressDialog(context: Context, private val owner: LifecycleOwnerCallback) : Dialog(context) {
    /** The same for a fragment: dismissed with the fragment's activity. */
    constructor(context: Context, fragment: androidx.fragment.app.Fragment) : this(context, object : LifecycleOwnerCallback {
        override fun getActivity(): android.app.Activity = fragment.requireActivity()
    })

    /** The same for a screen that owns it: dismissed with that screen. */
    constructor(context: Context, screen: com.sysabex.bip.ui.base.BaseFragmentActivity) : this(context, object : LifecycleOwnerCallback {
        override fun getActivity(): android.app.Activity = screen
    })

    init {
        setContentView(FrameLayout(context).apply {
            addView(ProgressBar(context), FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        })
    }

    override fun show() {
        if (owner.getActivity()?.isFinishing == false) super.show()
    }
}
