package reactivecircus.flowbinding.android.widget

import android.widget.SeekBar
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** flowbinding's seek bar changes under an obfuscated name: the progress now, then each change, while collected. */
object f0 {
    @JvmStatic
    fun a(seekBar: SeekBar): Flow<Int> = callbackFlow {
        trySend(seekBar.progress)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                trySend(progress)
            }

            override fun onStartTrackingTouch(bar: SeekBar) = Unit

            override fun onStopTrackingTouch(bar: SeekBar) = Unit
        })
        awaitClose { seekBar.setOnSeekBarChangeListener(null) }
    }
}
