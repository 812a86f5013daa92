/*
 * Drives one platform camera for the camera screen. It tracks which facing is in use, the preview
 * texture, whether a still capture is running, and the active MediaRecorder with its emitter.
 * open() must come first: takePicture and recordVideo fail with CameraCancelException while no
 * camera is open. A recording ends through stopRecording, whether it is called directly, by the
 * maximum-duration listener or by close(). Each stream is subscribed on the main thread.
 */
package o;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.sysabex.bip.camera.exceptions.CameraCancelException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera screen's device: the platform camera (android.hardware.Camera). Cameras are named by where they
 * face, "BACK" and "FRONT". Photos are JPEG files, videos MPEG-4 files recorded with MediaRecorder.
 */
public class CameraController {
    public static final String BACK = "BACK";
    public static final String FRONT = "FRONT";

    /**
     * Used to post the once-a-second recording ticks on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Camera camera;
    private SurfaceTexture texture;
    /**
     * Starts at BACK; open() changes it to the first camera present when the device has no camera
     * with this facing.
     */
    private String cameraId = BACK;
    /**
     * True from the start of a shot until its JPEG callback arrives, or until close().
     */
    private boolean takingPicture;
    private MediaRecorder recorder;
    private ObservableEmitter<VideoEvent> videoEmitter;
    private String videoPath;
    private long videoStartedAt;

    public CameraController(Context context) {
    }

    /** The cameras of the device by facing, the back one first. */
    public static List<String> cameraIds() {
        List<String> ids = new ArrayList<>();
        for (String id : new String[]{BACK, FRONT}) {
            if (indexOf(id) >= 0) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * Gives the first hardware index whose facing matches, or -1 when none does; any id other than
     * FRONT is looked up as the back camera.
     */
    private static int indexOf(String id) {
        int facing = FRONT.equals(id) ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    public String getCameraId() {
        return cameraId;
    }

    public boolean isOpen() {
        return camera != null;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    public boolean isTakingPicture() {
        return takingPicture;
    }

    /** Opens the current camera (or the first there is) and shows its preview on the texture. */
    public void open(SurfaceTexture surfaceTexture) throws Exception {
        // The texture is kept even when a camera is already open, so a later switchCamera reopens
        // onto the newest texture.
        texture = surfaceTexture;
        if (camera != null) {
            return;
        }
        int index = indexOf(cameraId);
        if (index < 0) {
            List<String> ids = cameraIds();
            // On a device with no camera at all, open() returns leaving camera null, and isOpen()
            // stays false.
            if (ids.isEmpty()) {
                return;
            }
            cameraId = ids.get(0);
            index = indexOf(cameraId);
        }
        camera = Camera.open(index);
        // A fixed 90-degree turn of the preview, which the back camera's recording hint below also
        // uses.
        camera.setDisplayOrientation(90);
        camera.setPreviewTexture(surfaceTexture);
        camera.startPreview();
    }

    public void close() {
        // Recording is stopped first so that the recorder lets go of the camera and its subscriber
        // gets event 3 or an error before the camera is released.
        if (recorder != null) {
            stopRecording();
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        takingPicture = false;
    }

    public int getMaxZoom() {
        if (camera == null || !camera.getParameters().isZoomSupported()) {
            return 0;
        }
        return camera.getParameters().getMaxZoom();
    }

    public void setZoom(int zoom) {
        // getMaxZoom is 0 when the camera has no zoom, so any value above 0 is then ignored.
        if (camera == null || zoom > getMaxZoom()) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setZoom(zoom);
        camera.setParameters(parameters);
    }

    /** Turns to the other camera; false when the device has only one. */
    public Single<Boolean> switchCamera() {
        return Single.fromCallable(() -> {
            // For example, a device with only a back camera gives ["BACK"], so the answer is false
            // and nothing is closed.
            if (cameraIds().size() < 2) {
                return false;
            }
            String next = FRONT.equals(cameraId) ? BACK : FRONT;
            boolean reopen = camera != null;
            // The camera is closed before the id changes; it is reopened only if it was open and a
            // texture is known.
            close();
            cameraId = next;
            if (reopen && texture != null) {
                open(texture);
            }
            return true;
        }).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /** Takes a photo into path: events 1 (started), 2 (picture taken), 3 (file written, with its path). */
    public Observable<PhotoEvent> takePicture(String path) {
        return Observable.<PhotoEvent>create(emitter -> {
            if (camera == null) {
                emitter.onError(new CameraCancelException("camera not open"));
                return;
            }
            // Set before the shutter so that isTakingPicture() already reports the shot while the
            // platform works.
            takingPicture = true;
            emitter.onNext(new PhotoEvent(1, path));
            camera.takePicture(null, null, (data, cam) -> {
                takingPicture = false;
                // The platform stops the preview after taking a picture, so it is restarted here
                // before the file is written.
                cam.startPreview();
                emitter.onNext(new PhotoEvent(2, path));
                try (FileOutputStream out = new FileOutputStream(path)) {
                    out.write(data);
                } catch (Exception e) {
                    emitter.onError(e);
                    return;
                }
                // If the write fails, the subscriber has already seen event 2 and then gets the
                // error instead of event 3.
                emitter.onNext(new PhotoEvent(3, path));
                emitter.onComplete();
            });
        }).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Records a video into path until stopRecording() or maxDurationMs: events 1 (started), 2 (each second, with the
     * time recorded), 3 (finished, with its path).
     */
    public Observable<VideoEvent> recordVideo(CameraView view, String path, long maxDurationMs) {
        return Observable.<VideoEvent>create(emitter -> {
            if (camera == null) {
                emitter.onError(new CameraCancelException("camera not open"));
                return;
            }
            // Unlocking lets MediaRecorder take the camera; every path out either locks it back or
            // leaves that to stopRecording.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setProfile(CamcorderProfile.get(indexOf(cameraId), CamcorderProfile.QUALITY_HIGH));
            recorder.setOutputFile(path);
            // For example, 15000 ms becomes a 15-second cap, after which the info listener below
            // ends the recording.
            recorder.setMaxDuration((int) maxDurationMs);
            // 270 degrees for the front camera and 90 for the back one, so the saved video plays
            // upright.
            recorder.setOrientationHint(FRONT.equals(cameraId) ? 270 : 90);
            recorder.setPreviewDisplay(new Surface(view.getSurfaceTexture()));
            recorder.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    stopRecording();
                }
            });
            try {
                recorder.prepare();
                recorder.start();
            } catch (Exception e) {
                // On a failed start, the recorder is dropped and the camera is locked again before
                // the error is thrown, which the create wrapper turns into onError.
                recorder.release();
                recorder = null;
                camera.lock();
                throw e;
            }
            videoEmitter = emitter;
            videoPath = path;
            videoStartedAt = System.currentTimeMillis();
            emitter.onNext(new VideoEvent(1, path, 0L));
            // The first tick comes about 1000 ms after start with durationMs near 1000, then one
            // about every second after that.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The ticks stop once stopRecording has cleared videoEmitter or the subscriber
                    // has disposed.
                    if (videoEmitter == emitter && !emitter.isDisposed()) {
                        emitter.onNext(new VideoEvent(2, path, System.currentTimeMillis() - videoStartedAt));
                        mainHandler.postDelayed(this, 1000L);
                    }
                }
            }, 1000L);
        }).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public void stopRecording() {
        MediaRecorder current = recorder;
        ObservableEmitter<VideoEvent> emitter = videoEmitter;
        // The fields are cleared before stopping, so a second call returns at the null check and
        // the pending tick sees the emitter has changed.
        recorder = null;
        videoEmitter = null;
        if (current == null) {
            return;
        }
        try {
            current.stop();
        } catch (RuntimeException e) {
            // Stopped before any frame was recorded: there is no video.
            current.release();
            if (camera != null) {
                camera.lock();
            }
            if (emitter != null) {
                emitter.onError(new CameraCancelException("stopped before recording"));
            }
            return;
        }
        // After a normal stop, the camera is locked back so the preview and photos can use it
        // again.
        current.release();
        if (camera != null) {
            camera.lock();
        }
        if (emitter != null) {
            // Event 3 reports the saved path with the time since the start.
            emitter.onNext(new VideoEvent(3, videoPath, System.currentTimeMillis() - videoStartedAt));
            emitter.onComplete();
        }
    }
}
