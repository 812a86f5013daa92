package com.sysabex.secretchat.dialog

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.widgets.BipThemedTickedSeekBar
import com.sysabex.entities.config.SecretMessageTimeFrame
import com.sysabex.secretchat.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The secret chat timer dialog: one row a configured time frame (ChatTimeoutAdapter) and the seek bar that picks one
 * (listenToSeekBar); the current time is picked at first. When it closes on another time than it opened with, that time
 * (seconds) goes to the callback.
 */
object SecretChatTimeDialog {
    fun show(
        context: Context,
        currentSeconds: Int,
        timeFrames: List<SecretMessageTimeFrame>?,
        timeValueCallback: (Int) -> Unit,
    ): AppCompatDialog {
        val items = timeFrames.orEmpty().map {
            TimeoutItem(it.value, TimeoutItem.Timeout(it.time), it.time == currentSeconds)
        }
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_secret_chat_time, null)
        val adapter = ChatTimeoutAdapter(ThemeManager.getTheme())
        adapter.items = items
        view.findViewById<RecyclerView>(R.id.secret_chat_time_list).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = adapter
        }
        val seekBar = view.findViewById<BipThemedTickedSeekBar>(R.id.secret_chat_time_seek_bar)
        seekBar.max = (items.size - 1).coerceAtLeast(0)
        seekBar.progress = items.indexOfFirst { it.isSelected }.coerceAtLeast(0)
        var chosen = currentSeconds
        val scope = CoroutineScope(Dispatchers.Main)
        if (items.isNotEmpty()) {
            scope.launch { listenToSeekBar(seekBar, adapter, items) { chosen = it } }
        }
        val dialog = AppCompatDialog(context)
        dialog.setContentView(view)
        dialog.setOnDismissListener {
            scope.cancel()
            if (chosen != currentSeconds) {
                timeValueCallback(chosen)
            }
        }
        dialog.show()
        return dialog
    }
}
