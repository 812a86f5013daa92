/*
 * Wraps a TextureView around a camera controller that setup creates, and turns the controller's
 * state events into preview start, texture sizing, error retries and zoom setup. Every camera
 * member goes through cameraOrThrow, so setup must run before any of them or the call throws
 * NotInitializedCameraException. Controller calls return Rx streams that are scheduled with
 * ioToMain, and most of them are collected in one CompositeDisposable, which setup clears. A
 * preview size flows from getPreviewSize into aspectRatioSize, which onMeasure uses to fit the
 * view, and updateTransform sets a rotation matrix whenever the surface texture changes size or
 * updates. Pinch gestures map the scale factor onto the zoom range that prepareZoom reads.
 */
package com.sysabex.bip.camera

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.Surface
import android.view.TextureView
import com.sysabex.bip.camera.data.CameraEvent
import com.sysabex.bip.camera.data.CameraSize
import com.sysabex.bip.camera.exceptions.BipCameraException
import com.sysabex.bip.camera.exceptions.NotInitializedCameraException
import com.sysabex.bip.logger.AppLogger
import com.sysabex.biputil.media.MediaFile
import freemarker.log.SchedulerTransformers
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class CameraPreview : TextureView {

    /**
     * Both constructors must assign scaleGestureDetector because its declaration has no
     * initializer; neither one creates a controller, which waits for setup.
     */
    constructor(context: Context) : super(context) {
        this.scaleGestureDetector = ScaleGestureDetector(getContext(), ScaleGestureListener())
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.scaleGestureDetector = ScaleGestureDetector(getContext(), ScaleGestureListener())
    }

    private var cameraController: CameraPreviewController? = null

    /**
     * Throws NotInitializedCameraException while cameraController is null, which is the case until
     * setup runs.
     */
    private val cameraOrThrow: CameraPreviewController
        get() { return cameraController ?: throw NotInitializedCameraException() }

    /**
     * Set when the surface texture becomes available and cleared when it is destroyed; the error
     * branch in setup reads it to choose between refreshing and closing.
     */
    var texture: SurfaceTexture? = null
        private set

    /**
     * No code here assigns the backing field, so reads fall back to the measured size, which is 0
     * by 0 before the first measure pass.
     */
    var textureSize: CameraSize? = null
        get() {
            return field ?: CameraSize(measuredWidth, measuredHeight)
        }
        private set

    /**
     * Oriented preview size from setupAspectRatio; while it is null, onMeasure keeps the spec
     * sizes unchanged.
     */
    private var aspectRatioSize: CameraSize? = null

    private var onlyPreview: Boolean = false

    /**
     * The getter only reads the local flag, but the setter forwards it to the controller and so
     * throws before setup; getPreviewSize checks this flag.
     */
    var isOnlyPreview: Boolean
        get() { return onlyPreview }
        set(value) {
            onlyPreview = value
            cameraOrThrow.setPreviewOnly(onlyPreview)
        }

    /**
     * Pinch zoom runs only when this is true and prepareZoom has found zoom supported.
     */
    var zoomEnabled: Boolean = false

    var pointerCount = 0

    private var zoomSupported = false

    private var maxZoom = 0

    /**
     * Last zoom level the controller accepted; onScale adds its deltas to this value.
     */
    private var currentZoom = 0

    private var startPreviewDisposable: Disposable? = null

    /**
     * While this is not yet disposed, refresh treats a refresh as in flight and returns early.
     */
    var refreshDisposable: Disposable? = null

    /**
     * Holds the state subscription of the latest asyncClose subscriber, so a new subscribe
     * disposes the previous one.
     */
    private var asyncCloseDisposable: Disposable? = null

    private var cameraPreviewListener: CameraPreviewListener? = null

    fun setCameraPreviewListener(listener: CameraPreviewListener?) {
        this.cameraPreviewListener = listener
    }

    fun getCameraIds(): Single<List<String>> {
        return cameraOrThrow.getCameraIds()
    }

    val currentCameraId: String?
        get() { return cameraOrThrow.currentCameraId() }

    /**
     * Reads cameraOrThrow only for its check, so this throws if setup has not run.
     */
    fun ensureCamera() {
        cameraOrThrow
    }

    val isCameraOpen: Boolean
        get() {
            return cameraOrThrow.isCameraOpen()
        }

    fun getCameraStateObservable(): Observable<CameraEvent> {
        return cameraOrThrow.cameraStates()
    }

    val isPreviewRunning: Boolean
        get() { return cameraOrThrow.isPreviewRunning() }

    val isCameraBusy: Boolean
        get() { return cameraOrThrow.isBusy() }

    val isRecording: Boolean
        get() { return cameraOrThrow.isRecording() }

    /**
     * Builds a new controller on each call; clearing disposables also cancels pending refreshes
     * and preview starts before subscribing to the new controller's states.
     */
    fun setup(context: Context) {
        AppLogger.info("CameraPreview", "setup")
        cameraController = CameraControllerFactory.create(context)

        disposables.clear()

        val disposable =
            cameraOrThrow.cameraStates()
                .compose(SchedulerTransformers.ioToMain())
                .subscribe { event: CameraEvent ->
                    AppLogger.info("CameraPreview", "camera state: ${event.state}")
                    // State 1 starts the preview and then reads the zoom limits, 4 sizes the
                    // texture, 3 handles errors, and 2 and 5 do nothing here.
                    when (event.state) {
                        1 -> {
                            startPreview()
                            prepareZoom()
                        }
                        2 -> {
                        }
                        3 -> {
                            val error = event.error
                            AppLogger.error("CameraPreview", "camera state error", error)
                            AppLogger.info("CameraPreview", "camera error msg: $error")
                            // Only errors that are BipCameraException with shouldRefreshCamera set
                            // lead to a retry; all other errors are only logged.
                            if (error is BipCameraException && error.shouldRefreshCamera) {
                                // Without a texture the preview cannot be restarted, so the camera
                                // is closed instead of being retried.
                                if (texture == null) {
                                    AppLogger.info("CameraPreview", "texture is null, won't refresh")
                                    close()
                                    return@subscribe
                                }
                                AppLogger.info("CameraPreview", "should refresh camera")
                                // Waits 1500 ms and then calls refresh(true), which restarts the
                                // preview if the camera is already open; it is added to
                                // disposables, so a later setup cancels it.
                                val delayedRefresh =
                                    Single.just(true)
                                        .compose(SchedulerTransformers.ioToMain())
                                        .doOnSuccess { refresh(true) }
                                        .delaySubscription(1500, TimeUnit.MILLISECONDS)
                                        .subscribe()
                                disposables.add(delayedRefresh)
                            }
                        }
                        4 -> setupTexture()
                        5 -> {
                        }
                        else -> AppLogger.info("CameraPreview", "unknown camera state: ${event.state}")
                    }
                }
        disposables.add(disposable)

        // Keeps texture in step with the surface lifecycle and reapplies the transform on every
        // size change and frame update, then forwards each event to the external listener.
        setSurfaceTextureListener(object : SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                texture = surface
                cameraPreviewListener?.onSurfaceTextureAvailable(surface, width, height)
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                updateTransform()
                cameraPreviewListener?.onSurfaceTextureSizeChanged(surface, width, height)
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                texture = null
                // Returning true lets the TextureView release the surface itself; an external
                // listener can return its own answer instead.
                return cameraPreviewListener?.onSurfaceTextureDestroyed(surface) ?: true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                updateTransform()
            }
        })
    }


    /**
     * Returns early when a preview is already running; the result is only logged, so errors never
     * reach the caller.
     */
    fun startPreview() {
        if (isPreviewRunning) {
            AppLogger.info("CameraPreview", "startPreview already started, break")
            return
        }

        startPreviewDisposable =
            cameraOrThrow.startPreview(this)
                .compose(SchedulerTransformers.ioToMain())
                .subscribe(
                    { res -> AppLogger.info("CameraPreview", "startPreview success res: $res") },
                    { throwable -> AppLogger.error("CameraPreview", "startPreview", throwable) })
        // The disposable is also kept in startPreviewDisposable so that stopPreview can cancel a
        // start that is still pending.
        disposables.add(startPreviewDisposable!!)
    }

    /**
     * Cancels any pending start before asking the controller to stop.
     */
    private fun stopPreview() {
        startPreviewDisposable?.dispose()

        val disposable =
            cameraOrThrow.stopPreview()
                .compose(SchedulerTransformers.ioToMain())
                .subscribe({ }, { th -> AppLogger.error("CameraPreview", "stopPreview", th) })
        disposables.add(disposable)
    }

    /**
     * When the camera is open, a preview start happens only if it is forced or none is running.
     * When it is closed, it is opened with currentCameraId, or with the controller's default id
     * when that is null.
     */
    private fun openCamera(force: Boolean) {

        if (cameraOrThrow.isCameraOpen()) {
            if (force || !isPreviewRunning) {
                startPreview()
            }
        } else if (isCameraOpen) {
            AppLogger.info("CameraPreview", "openCamera already opened, break")
        } else {
            val cameraId = currentCameraId
            val disposable =
                (if (cameraId != null) Single.just(
                    cameraId
                ) else cameraOrThrow.defaultCameraId)
                    .flatMap { id -> cameraOrThrow.open(id) }
                    .compose(SchedulerTransformers.ioToMain())
                    .subscribe({ }, { th -> AppLogger.error("CameraPreview", "openCamera", th) })
            disposables.add(disposable)
        }
    }

    /**
     * Opens the camera in the background unless a refresh is already running
     */
    fun refresh(force: Boolean) {
        logCallingMethod("refresh")

        // A null refreshDisposable compares unequal to false, and a finished Single's disposable
        // reports disposed, so only an unfinished refresh blocks a new one.
        if (refreshDisposable?.isDisposed() == false) {
            AppLogger.info("CameraPreview", "is refreshing, break")
            return
        }

        // Running openCamera inside fromCallable sends any throw from cameraOrThrow to the error
        // handler instead of the caller.
        refreshDisposable = Single.fromCallable { openCamera(force); true }
            .compose(SchedulerTransformers.ioToMain())
            .subscribe({ }, { th -> AppLogger.error("CameraPreview", "refresh", th) })

        disposables.add(refreshDisposable!!)
    }

    fun close() {
        logCallingMethod("close")
        // The close stream is not added to disposables, so setup's clear cannot cancel it;
        // doOnError logs failures and the empty handler swallows them.
        cameraOrThrow.close()
            .compose(SchedulerTransformers.ioToMain())
            .doOnError { throwable ->
                AppLogger.error(
                    "CameraPreview",
                    "close",
                    throwable
                )
            }
            .subscribe({ }, { })
    }

    /** [asyncClose] under the name the gallery's camera item calls. */
    fun closeAsync(): Observable<Boolean> = asyncClose()

    /** [close] under the name the gallery's camera item calls. */
    fun close2() = close()

    /**
     * If the controller reports that no close is required, close is fired and true is emitted 500
     * ms after subscription without waiting for the camera; otherwise the result waits for a state
     * event.
     */
    fun asyncClose(): Observable<Boolean> {
        logCallingMethod("asyncClose")
        return if (!cameraOrThrow.isCloseRequired()) {
            close()
            Observable.just(true).delaySubscription(500, TimeUnit.MILLISECONDS)
        } else {
            // Subscribing to the states before calling close means the event caused by closing
            // cannot be missed.
            Observable.create(object : ObservableOnSubscribe<Boolean> {
                override fun subscribe(emitterClose: ObservableEmitter<Boolean>) {
                    if (asyncCloseDisposable != null) {
                        asyncCloseDisposable!!.dispose()
                    }

                    asyncCloseDisposable =
                        cameraOrThrow.cameraStates()
                            .compose(SchedulerTransformers.ioToMain())
                            .doOnError { throwable ->
                                if (throwable !is TimeoutException) {
                                    AppLogger.error(
                                        "CameraPreview",
                                        "asyncClose",
                                        throwable
                                    )
                                }
                                if (!emitterClose.isDisposed()) {
                                    emitterClose.onError(throwable)
                                }
                                asyncCloseDisposable?.dispose()
                            }
                            .subscribe({ event: CameraEvent ->
                                AppLogger.info("CameraPreview", "asyncClose state: ${event.state}")
                                when (event.state) {
                                    // State 2 completes the result with true and then drops the
                                    // state subscription.
                                    2 -> {
                                        if (!emitterClose.isDisposed()) {
                                            emitterClose.onNext(true)
                                            emitterClose.onComplete()
                                        }
                                        asyncCloseDisposable?.dispose()
                                    }
                                    // States 1, 3 and 4 each send another close request; any other
                                    // state is ignored while waiting for 2.
                                    1, 3, 4 -> close()
                                }
                            }, { })
                    // Disposing the caller's subscription also disposes the state subscription.
                    emitterClose.setDisposable(asyncCloseDisposable)

                    // Trigger close after subscribing observable
                    close()
                }
            })
        }
    }

    private fun setCameraMuted(mute: Boolean) {
        val disposable =
            cameraOrThrow.setMuted(mute)
                .compose(SchedulerTransformers.ioToMain())
                .subscribe()
        disposables.add(disposable)
    }

    /**
     * Passes this view to the controller; the caller must subscribe to the returned stream and
     * dispose of it.
     */
    fun startRecording(file: MediaFile?, durationInMilliseconds: Long): Observable<*> {
        return cameraOrThrow.startRecording(this, file, durationInMilliseconds)
    }


    fun cancelRecording() {
        cameraOrThrow.cancelRecording()
    }

    fun stopRecording(file: MediaFile?): Observable<*> {
        return cameraOrThrow.stopRecording(file)
    }


    val recorderProfile: RecorderProfile
        get() { return cameraOrThrow.recorderProfile() }

    private val scaleGestureDetector: ScaleGestureDetector

    /**
     * Runs after the preview starts: it stores the supported flag, then maxZoom, which is 0 when
     * zoom is unsupported, and then resets the zoom to 0.
     */
    private fun prepareZoom() {
        val disposable =
            cameraOrThrow.isZoomSupported()
                .flatMap { supported: Boolean ->
                    zoomSupported = supported
                    if (zoomSupported) cameraOrThrow.maxZoom else Single.just(0)
                }
                .flatMap { zoom: Int ->
                    maxZoom = zoom
                    Single.just(true)
                }
                .doOnSuccess { setZoom(0) }
                .subscribe({ }, { throwable -> AppLogger.error("CameraPreview", "prepareZoom", throwable) })
        disposables.add(disposable)

    }

    /**
     * currentZoom changes only when the controller call succeeds, so after a failure onScale keeps
     * counting from the last accepted value.
     */
    fun setZoom(zoom: Int) {
        val disposable =
            cameraOrThrow.zoomTo(zoom)
                .compose(SchedulerTransformers.ioToMain())
                .doOnError { throwable -> AppLogger.error("CameraPreview", "setZoom", throwable) }
                .subscribe { _, throwable ->
                    if (throwable == null) {
                        currentZoom = zoom
                    }
                }
        disposables.add(disposable)
    }

    /**
     * The size is stored and a relayout is requested first, and the transform is posted to the
     * view's message queue rather than applied inline.
     */
    private fun setupTexture() {
        val disposable =
            getPreviewSize()
                .compose(SchedulerTransformers.ioToMain())
                .subscribe({ size ->
                    setupAspectRatio(size!!)
                    post(TransformRunnable())
                }, { throwable -> AppLogger.error("CameraPreview", "setupTexture", throwable) })
        disposables.add(disposable)
    }

    /**
     * Calls setPolyToPoly on three corners for ROTATION_90 and ROTATION_270; every other rotation,
     * and a context that is not an Activity, keeps the identity matrix. Example at 90 in a
     * 1000x500 view: (0,0) maps to (0,500), (1000,0) to (0,0), and (0,500) to (1000,500).
     */
    private fun updateTransform() {
        val activity = context as? Activity
        val rotation = activity?.windowManager?.defaultDisplay?.rotation ?: 0

        val currentCameraId = currentCameraId
        val screenWidth = this.width
        val screenHeight = this.height
        val matrix = Matrix()

        val viewWidth = screenWidth.toFloat()
        val viewHeight = screenHeight.toFloat()

        when (rotation) {
            Surface.ROTATION_90 -> matrix.setPolyToPoly(
                floatArrayOf(0.0f, 0.0f, viewWidth, 0.0f, 0.0f, viewHeight), 0,
                floatArrayOf(0.0f, viewHeight, 0.0f, 0.0f, viewWidth, viewHeight), 0,
                3
            )

            Surface.ROTATION_270 -> matrix.setPolyToPoly(
                floatArrayOf(0.0f, 0.0f, viewWidth, 0.0f, 0.0f, viewHeight), 0,
                floatArrayOf(viewWidth, 0.0f, viewWidth, viewHeight, 0.0f, 0.0f), 0,
                3
            )
        }

        // Rotate the front camera preview by 180 degrees
        if ((currentCameraId == "FRONT" && cameraOrThrow.isFrontCamera)) {
            val rotateDegreesForFrontCam = 180f
            // Pivoting on the view centre turns the image in place; both the id string and the
            // controller flag must match.
            matrix.postRotate(rotateDegreesForFrontCam, viewWidth / 2f, viewHeight / 2f)
        }
        setTransform(matrix)
    }

    /**
     * In preview-only mode the measured view size replaces the controller's calculation.
     */
    private fun getPreviewSize(): Single<CameraSize?> {
        return if (isOnlyPreview)
            Single.just(CameraSize(measuredWidth, measuredHeight))
        else cameraOrThrow.calculatePreviewSize(this)
    }

    /**
     * Logs stack frame 5 of the current thread as the caller, and the size check keeps a short
     * stack from being indexed out of range.
     */
    private fun logCallingMethod(methodName: String?) {
        val stackTraceElements = Thread.currentThread().stackTrace
        if (stackTraceElements.size > 5) {
            AppLogger.info("CameraPreview", methodName + ", called from: " + stackTraceElements[5].className + " - " + stackTraceElements[5].methodName)
        }
    }

    // Landscape keeps the preview size, portrait swaps width and height
    private fun setupAspectRatio(size: CameraSize) {
        val width: Int
        val height: Int
        val config = resources.configuration
        val orientation = config.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = size.width
            height = size.height
        } else {
            // Example: a 1920x1080 preview in portrait becomes 1080x1920.
            width = size.height
            height = size.width
        }
        aspectRatioSize = CameraSize(width, height)
        requestLayout()
    }

    /**
     * Trims one spec dimension so the view keeps the stored ratio. Example: with widthPerHeight
     * 0.5 and a 1000x3000 spec, 1000 is less than 1500, so the height is recomputed from the
     * width.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)
        if (aspectRatioSize != null) {
            val aspectRatio = aspectRatioSize!!.widthPerHeight()
            if (width.toFloat() < height.toFloat() * aspectRatio) {
                height = (width.toFloat() * aspectRatioSize!!.heightPerWidth()).toInt()
            } else {
                width = (height.toFloat() * aspectRatio).toInt()
            }
        }
        setMeasuredDimension(width, height)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        pointerCount = if (event.action != MotionEvent.ACTION_UP && event.action != MotionEvent.ACTION_CANCEL) event.pointerCount else 0
        // While zoom is active the detector consumes every touch and super never sees any of them.
        return if (zoomEnabled && zoomSupported) {
            scaleGestureDetector.onTouchEvent(event)
        } else {
            super.onTouchEvent(event)
        }
    }

    fun takePicture(): Single<*> { return cameraOrThrow.takePicture() }

    private inner class ScaleGestureListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(gestureDetector: ScaleGestureDetector): Boolean {
            // Truncates the scale change times maxZoom, then clamps the result to 0..maxZoom.
            // Example: maxZoom 60 and factor 1.1 give a delta of 6, so from 58 the result clamps
            // to 60. Smaller changes truncate to 0 and return false, which lets the detector keep
            // adding to the scale.
            val delta = ((gestureDetector.scaleFactor - 1f) * maxZoom).toInt()
            val newZoom = (currentZoom + delta).coerceAtMost(maxZoom).coerceAtLeast(0)
            if (currentZoom != newZoom) {
                setZoom(newZoom)
                return true
            }
            return false
        }
    }

    private inner class TransformRunnable : Runnable {
        override fun run() {
            updateTransform()
        }
    }

    /**
     * Shared by nearly every subscription in this class; setup clears it, and it is public so an
     * owner can dispose it.
     */
    val disposables = CompositeDisposable()
}
