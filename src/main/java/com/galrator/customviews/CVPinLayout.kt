package com.galrator.customviews

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The wallet SDK's PIN entry row: the code's digits (6), and under them "send again" (tvReplyButton) and the short
 * error line (tvPasswordErrorShort). The complete listener hears whether all digits are in.
 */
class CVPinLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val input = EditText(context).apply {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(PIN_LENGTH))
    }
    val tvReplyButton = TextView(context).apply { text = "Tekrar gönder" }
    val tvPasswordErrorShort = TextView(context)
    private var onComplete: ((Boolean) -> Unit)? = null

    init {
        orientation = VERTICAL
        addView(input)
        addView(tvReplyButton)
        addView(tvPasswordErrorShort)
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onComplete?.invoke((s?.length ?: 0) == PIN_LENGTH)
            }
        })
    }

    /** The digits typed. */
    val pin: String get() = input.text.toString()

    fun setOnCompleteListener(listener: (Boolean) -> Unit) {
        onComplete = listener
    }

    /** Empties the digits. */
    fun clearInput() {
        input.setText("")
    }

    /** Drops the error line and starts the entry afresh. */
    fun resetInput() {
        tvPasswordErrorShort.text = ""
        input.requestFocus()
    }

    companion object {
        const val PIN_LENGTH = 6
    }
}
