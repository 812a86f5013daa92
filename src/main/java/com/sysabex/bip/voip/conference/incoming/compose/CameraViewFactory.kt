/*
 * Creates a full-size FrameLayout, gets a renderer from the camera manager's singleton, hands the
 * layout to that renderer, and shows the layout in Compose through AndroidView.
 */
package com.sysabex.bip.voip.conference.incoming.compose

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.sysabex.bip.R
import com.sysabex.bip.voip.managers.VoipCameraManager

@Suppress("ComposableNaming")
private val CameraViewFactory: (Context) -> FrameLayout = { ctx ->
    FrameLayout(ctx).apply {
        id = R.id.camera_view
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        val renderer = VoipCameraManager.instance().createRenderer(ctx)
        // The layout is passed to e only when d returns non-null; otherwise the layout stays
        // empty.
        if (renderer.d() != null) {
            renderer.e(this)
        }
    }
}

/** The own camera's preview of an incoming group video call (the layout CameraViewFactory makes). */
@androidx.compose.runtime.Composable
fun CameraView(modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier) {
    // No update lambda is given, so recomposition leaves the created view as it is.
    androidx.compose.ui.viewinterop.AndroidView(factory = CameraViewFactory, modifier = modifier)
}
