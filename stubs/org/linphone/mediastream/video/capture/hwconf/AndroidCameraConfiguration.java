// Stand-in for the Linphone SDK's org.linphone.mediastream.video.capture.hwconf.AndroidCameraConfiguration (not
// served): the device's cameras, as the system's camera service lists them.
package org.linphone.mediastream.video.capture.hwconf;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import java.util.ArrayList;
import java.util.List;

public final class AndroidCameraConfiguration {
    private AndroidCameraConfiguration() {
    }

    /**
     * This stub's AndroidCamera holds only an id and whether it faces front, while the SDK's also
     * carries the camera's orientation and resolutions.
     */
    public static final class AndroidCamera {
        public final int id;
        public final boolean frontFacing;

        public AndroidCamera(int id, boolean frontFacing) {
            this.id = id;
            this.frontFacing = frontFacing;
        }
    }

    public static AndroidCamera[] retrieveCameras() {
        CameraManager manager = (CameraManager) com.sysabex.bip.AppContextHolder.getContext().getSystemService(Context.CAMERA_SERVICE);
        List<AndroidCamera> cameras = new ArrayList<>();
        try {
            String[] ids = manager.getCameraIdList();
            for (int i = 0; i < ids.length; i++) {
                Integer facing = manager.getCameraCharacteristics(ids[i]).get(CameraCharacteristics.LENS_FACING);
                cameras.add(new AndroidCamera(i, facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT));
            }
        } catch (CameraAccessException e) {
            // no camera listed
        }
        return cameras.toArray(new AndroidCamera[0]);
    }
}
