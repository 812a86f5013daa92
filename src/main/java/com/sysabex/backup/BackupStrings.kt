package com.sysabex.backup

import com.sysabex.bip.R

/** The backup screens' string resources, under the name their code reads them by. */
object BackupStrings {
    const val app_name = R.string.app_name
    const val skip = R.string.skip
    const val backup_restore_enter_security_code = R.string.backup_restore_enter_security_code
    const val backup_migration_title = R.string.backup_migration_title
    const val backup_migration_description = R.string.backup_migration_description
    const val chatActivityBackBtnDesc = R.string.chatActivityBackBtnDesc
    const val dialog_btn_ok = R.string.dialog_btn_ok
}
