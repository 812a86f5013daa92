/*
 * Passes a texture view's surface becoming available on to the video call's view model, as chosen
 * by the action code given at construction: code 1 dispatches a RemoteSurfaceReadyEffect with the
 * fragment's video surface view, and other codes do nothing.
 */
package com.sysabex.bip.camera

import android.graphics.SurfaceTexture
import android.view.TextureView
import com.sysabex.bip.voip.call.VideoCallFragment
import com.sysabex.bip.voip.call.viewmodel.RemoteSurfaceReadyEffect

/** A video surface becoming ready (obfuscated selector). Case 1: the other side's video surface goes to the engine. */
class CameraSurfaceListener(private val fragment: VideoCallFragment, private val action: Int) :
    TextureView.SurfaceTextureListener {

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        when (action) {
            1 -> fragment.getViewModel().dispatch(RemoteSurfaceReadyEffect(fragment.binding.videoSurface))
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit

    /**
     * Returning true lets the texture view release the surface itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
}
