/*
 * A surface view that shows a camera preview and follows its surface's lifecycle. surfaceCreated
 * and surfaceChanged bind the camera to a holder and start the preview, swallowing any exception.
 * surfaceDestroyed gets the active call from the current call provider. It detaches the view from
 * its holder when there is no call, or when the call is still being set up or ringing.
 */
package com.sysabex.bip.voip.call;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.di.AppComponent4;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.voip.impl.data.provider.CurrentCallProvider;

import org.linphone.core.Call;

public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

  /**
   * Neither this field nor camera is assigned in this class. surfaceChanged reads surfaceHolder
   * outside any try block, so it has to be set before that callback fires.
   */
  public SurfaceHolder surfaceHolder;
  public Camera camera;
  public boolean previewEnabled;

  @Override
  public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    AppLogger.logDebug("CameraView", "surfaceChanged");
    // Checks the stored holder, not the holder argument.
    if (surfaceHolder.getSurface() == null || !this.previewEnabled) {
      // preview surface does not exist or preview is disabled
      return;
    }
    // stop preview before making changes
    try {
      camera.stopPreview();
    } catch (Exception e) {
      // ignore: tried to stop a non-existent preview
    }
    // start preview on the current surface
    try {
      // Rebinding to the stored holder and restarting lets the preview use the surface as changed.
      camera.setPreviewDisplay(surfaceHolder);
      camera.startPreview();
    } catch (Exception e) {
      // ignore: preview could not be restarted
    }
  }

  @Override
  public final void surfaceCreated(SurfaceHolder holder) {
    AppLogger.logDebug("CameraView", "surfaceCreated");
    try {
      // Binds to the callback's holder without checking previewEnabled. A null camera ends in the
      // catch block, like any other failure.
      camera.setPreviewDisplay(holder);
      camera.startPreview();
    } catch (Exception ex) {
      // ignore: preview could not be started
    }
  }

  @Override
  public final void surfaceDestroyed(SurfaceHolder holder) {
    AppLogger.logDebug("CameraView", "surfaceDestroyed");
    CurrentCallProvider currentCallProvider = (CurrentCallProvider) dagger.internal.DoubleCheck.lazy(
        ((AppComponent4) BipApplication.getInstance().getAppComponent()).getCurrentCallProviderProvider()).get();
    Call currentCall = currentCallProvider.call;

    if (currentCall != null) {
      Call.State callState = currentCall.getState();
      // Outgoing setup and incoming ringing states drop the callback. In any other state, such as
      // a running call, it stays registered, so later surface events on that holder still reach
      // this view.
      if (callState == Call.State.OutgoingInit || callState == Call.State.OutgoingRinging
          || callState == Call.State.OutgoingEarlyMedia || callState == Call.State.OutgoingProgress
          || callState == Call.State.IncomingReceived
          || callState == Call.State.IncomingEarlyMedia) {
        if (this.surfaceHolder != null) {
          this.surfaceHolder.removeCallback(this);
          this.surfaceHolder = null;
        }
      }
    } else {
      // With no call at all, the callback is dropped too.
      if (this.surfaceHolder != null) {
        this.surfaceHolder.removeCallback(this);
        this.surfaceHolder = null;
      }
    }
  }

  public CameraView(Context context) {
    super(context);
  }
}
