package common

import android.view.View
import android.view.ViewTreeObserver
import com.sysabex.passcode.PasscodeInputActivity

/** After the passcode screen's first layout, offers the fingerprint prompt once. */
class LayoutListener(
    private val container: View,
    private val activity: PasscodeInputActivity
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        container.viewTreeObserver.removeOnGlobalLayoutListener(this)
        activity.initFingerprintDialog()
    }
}
