package com.sysabex.bip.ui.backup

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.sysabex.bip.R

/** Asks whether to back up the chats: accept answers RESULT_OK, cancel RESULT_CANCELED (the caller warns then). */
open class BackupChooseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_backup_choose)
        findViewById<Button>(R.id.btn_accept).setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }
        findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
    }
}
