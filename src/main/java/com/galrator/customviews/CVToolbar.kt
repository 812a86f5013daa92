package com.galrator.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.sysabex.bip.R

/** The wallet SDK's screen toolbar: a back button and the button that shows the user's own code. */
class CVToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Toolbar(context, attrs) {
    val backButton = ImageView(context).apply {
        setImageResource(R.drawable.ic_galrator_back)
        contentDescription = "Geri"
    }
    val qrShow = ImageView(context).apply {
        setImageResource(R.drawable.ic_galrator_qr)
        contentDescription = "QR"
    }

    init {
        addView(backButton)
        addView(qrShow)
    }
}
