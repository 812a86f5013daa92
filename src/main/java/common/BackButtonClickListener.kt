package common

import android.app.Activity
import android.view.View

/** The header's back button: the same as pressing back. */
class BackButtonClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
