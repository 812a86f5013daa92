package com.sysabex.bip.ui.main

import android.app.Activity
import android.net.Uri
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.call.enums.CallOrigin
import com.sysabex.biputil.analytics.MixpanelHelper
import com.sysabex.data.util.JidUtils
import common.PermissionCallback

/**
 * A decompiled int-selector permission answer. Case 6: the contacts app's call (ContactsAppCallActivity) once the
 * microphone is held: the number of the contact row it was opened with (a contacts data row's number, or a tel: address)
 * is called through the app's call start; refused, the screen closes with nothing called. Case 5: the new call screen
 * may read the contacts: it loads its list (refused: it stays, its list empty).
 */
class PermissionGrantedCallback(private val activity: Activity, private val mixpanelHelper: MixpanelHelper, private val id: Int) :
    PermissionCallback {

    override fun onGranted() {
        if (id == 5) {
            (activity as com.sysabex.bip.voip.callhistory.NewCallActivity).requestContactsPermissionAndLoad()
            return
        }
        if (id != 6) return
        val number = numberOf(activity.intent.data)
        if (!number.isNullOrEmpty()) {
            val call = com.sysabex.bip.voip.call.CallRequest().apply {
                destination = JidUtils.toJid(JidUtils.formatNumber(number))
                callType = com.sysabex.entities.sql.MessageType.CALL.value
                callOrigin = CallOrigin.CONTACT
            }.build()
            val screen = activity
            CallManager.getInstance().startCall(call, object : com.sysabex.biputil.permission.PermissionRequester {
                override fun getActivity(): Activity = screen
            })
        }
        activity.finish()
    }

    override fun onDenied() {
        if (id == 6) activity.finish()
    }

    private fun numberOf(data: Uri?): String? = when {
        data == null -> null
        data.scheme == "tel" -> data.schemeSpecificPart
        else -> runCatching {
            activity.contentResolver.query(data, arrayOf("data1"), null, null, null)?.use { if (it.moveToFirst()) it.getString(0) else null }
        }.getOrNull()
    }
}
