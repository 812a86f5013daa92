package common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The text of the status being written: an emoji is added at its end, a backspace takes the last character off. */
class TextStatusViewModel : ViewModel() {
    private val mutableText = MutableLiveData("")
    val text: LiveData<String> = mutableText

    fun onAction(action: TextStatusAction) {
        val current = mutableText.value ?: ""
        mutableText.value = when (action) {
            is TextStatusAction.EmojiSelected -> current + action.emojiCode
            TextStatusAction.Backspace ->
                if (current.isEmpty()) current else current.substring(0, current.offsetByCodePoints(current.length, -1))
        }
    }
}
