/*
 * Re-exports string resource ids as constants, each one the R.string id of the same name, so the
 * backup screens can reach them through this object. A renamed or removed resource fails
 * compilation here.
 */
package com.sysabex.backup

import com.sysabex.bip.R

/** The backup screens' string resources, under the name their code reads them by. */
object BackupStrings {
    /**
     * A const val takes only compile-time constants, so these lines compile only while the
     * R.string fields are final ints, as they are in an application module.
     */
    const val app_name = R.string.app_name
    const val skip = R.string.skip
    const val backup_restore_enter_security_code = R.string.backup_restore_enter_security_code
    const val backup_migration_title = R.string.backup_migration_title
    const val backup_migration_description = R.string.backup_migration_description
    const val chatActivityBackBtnDesc = R.string.chatActivityBackBtnDesc
    const val dialog_btn_ok = R.string.dialog_btn_ok
    const val backup_enter_password = R.string.backup_enter_password
    const val backup_restore_description = R.string.backup_restore_description
    const val backup_show = R.string.backup_show
    const val backup_hide = R.string.backup_hide
    const val backup_show_password = R.string.backup_show_password
    const val backup_scan_qr_code = R.string.backup_scan_qr_code
    const val backup_select_from_gallery = R.string.backup_select_from_gallery
    const val backup_wrong_password = R.string.backup_wrong_password
    const val backup_password_accepted = R.string.backup_password_accepted
    const val backup_restore_failed = R.string.backup_restore_failed
}
