package com.sysabex.biputil

import android.content.Intent
import androidx.fragment.app.Fragment
import com.sysabex.data.AppAuth

/**
 * What a screen does when the account became invalid: the stored account token is removed and the app starts
 * again from its launcher screen, with the screens open so far closed.
 */
class DeleteAccountUtils {
    fun handleDeleteAccount(fragment: Fragment) {
        val activity = fragment.activity ?: return
        PreferenceHelper.getPreferences(activity).edit().remove(AppAuth.KEY_TOKEN).apply()
        activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.let {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(it)
        }
        activity.finish()
    }
}
