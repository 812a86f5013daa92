package com.sysabex.bip.voip.conference.incoming.compose

import android.widget.FrameLayout

/**
 * The view argument is ignored, so recomposition never changes the layout.
 */
@Suppress("ComposableNaming")
private val CameraViewUpdate: (FrameLayout) -> Unit = { _ ->
    // Renderer factory'de attach edildi, burada ek işlem yok.
}
