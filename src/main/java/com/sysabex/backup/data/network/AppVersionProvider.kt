/*
 * Returns the app version, looked up through ViewUtils from the helper's context on every call.
 */
package com.sysabex.backup.data.network

import com.sysabex.biputil.ViewUtils

internal class AppVersionProvider(val helper: BackupFileUploadHelper) : () -> String {
	
	override fun invoke(): String {
		return ViewUtils.getAppVersion(helper.context)
	}
	
}
