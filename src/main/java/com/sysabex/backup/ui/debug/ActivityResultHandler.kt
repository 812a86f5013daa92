package com.sysabex.backup.ui.debug

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/** A launched page's answer, by case: 14 the transfer's SMS code page went through (RESULT_OK), so the send-money screen closes too. */
class ActivityResultHandler(private val owner: Activity, private val case: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (case == 14 && result.resultCode == Activity.RESULT_OK) {
            owner.setResult(Activity.RESULT_OK)
            owner.finish()
        }
    }
}
