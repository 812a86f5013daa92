package com.sysabex.bip.ui.firststart.virtualnumber

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sysabex.bip.R

/**
 * The older registration's "buy a virtual number" step (RegisterPhoneNumberActivity opens it for a result). No
 * virtual-number store is reachable from this build, so the screen says so; going back answers RESULT_CANCELED,
 * which the number step ignores.
 */
class BuyVirtualNumberActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.buy_virtual_number_title_p04c)
        val padding = (24 * resources.displayMetrics.density).toInt()
        setContentView(TextView(this).apply {
            setText(R.string.buy_virtual_number_unavailable_p04c)
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
        })
    }
}
