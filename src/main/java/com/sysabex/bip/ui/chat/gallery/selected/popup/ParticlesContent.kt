package com.sysabex.bip.ui.chat.gallery.selected.popup

import android.content.Context
import android.text.InputFilter
import android.widget.EditText

/** The caption field's filter: at most [maxLength] characters; what is typed past it is dropped. */
class ParticlesContent(context: Context, maxLength: Int, private val editText: EditText?) : InputFilter.LengthFilter(maxLength)
