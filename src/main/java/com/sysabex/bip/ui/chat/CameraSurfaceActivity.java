/*
 * Shows a live camera preview, saves a photo as JPEG or a video as MP4 into the app's media
 * folder, and passes the file to an edit or video screen whose OK result is sent back to this
 * activity's caller. onCreate opens the back camera, attaches a CameraPreview and loads the newest
 * gallery image as a round thumbnail through RxJava. onResume gets the camera again, and onPause
 * stops any recording and frees the recorder and the camera. The methods share mCamera,
 * mMediaRecorder, outputFilePath (written by getOutputMediaFile and read after capture) and
 * isFirstStart, which lets scaleCameraView resize once per camera start. The recorder has to be
 * freed before the camera, because releaseMediaRecorder calls lock on mCamera.
 */
package com.sysabex.bip.ui.chat;

import static android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
import static android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.ExifInterface;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import androidx.appcompat.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.Box;
import com.googlecode.mp4parser.util.Path;
import com.hluhovskyi.camerabutton.CameraButton;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.gallery.CustomGalleryActivity;
import com.sysabex.bip.ui.chat.gallery.video.SelectedVideoActivity;
import com.sysabex.biputil.FileUtil;
import com.sysabex.biputil.ui.base.components.BipTextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.ExceptionLogger;
import common.PermissionCallback;
import unnamed.CallHistoryCallback;
import unnamed.GalleryLauncher;
import common.CameraPreview;
import com.sysabex.biputil.ViewUtils;
import common.Logger;
import unnamed.AlertDialogFactory;
import unnamed.BooleanSubscriber;
import unnamed.RxSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.appcompat.app.AlertDialog;

public class CameraSurfaceActivity extends AppCompatActivity implements View.OnClickListener {

	private static final String TAG                 = "CameraSurfaceActivity";
	/**
	 * Tolerance in degrees around 90 and 270 used by isLandscape. For example, 65 falls in the 60
	 * to 120 band and counts as landscape, while 130 does not.
	 */
	private static final int    THRESHOLD           = 30;
	
	/**
	 * These type codes choose the file name in getOutputMediaFile and the target screen in
	 * startEditActivity. The request codes 1 and 2 that startEditActivity uses have the same
	 * values.
	 */
	public  static final int    MEDIA_TYPE_IMAGE    = 1;
	public  static final int    MEDIA_TYPE_VIDEO    = 2;
	
	/**
	 * Result extra that holds the request code of the screen that returned OK.
	 */
	public  static final String EXTRA_TYPE          = "EXTRA_TYPE";
	
	private CallHistoryCallback permissionManager;
	private Camera              mCamera;
	private CameraPreview       mPreview;
	private MediaRecorder       mMediaRecorder;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so the
	 * timer runnable updates views on that thread.
	 */
	private Handler videoTimerHandler = new Handler();
	/**
	 * Path of the most recent output file. The photo callback and stopRecording read it after
	 * capture, so each new getOutputMediaFile call replaces it.
	 */
	private String outputFilePath = null;
	/**
	 * When true, the next scaleCameraView call resizes the preview container. The flag is set back
	 * to true each time a camera is attached.
	 */
	private boolean isFirstStart = true;
	private String mWithJabberID;
	private int screenWidth;
	/**
	 * Both ratios are long side divided by short side, so they are never below 1. previewRatio is
	 * also passed to applyCaptureTransform.
	 */
	private float screenRatio, previewRatio;
	private FrameLayout cameraPreview;
	private CameraButton shutterCamera;
	private View viewCameraProgress;
	private ImageView galleryButton;
	private BipTextView videoDurationText;
	private BipTextView hint;
	private OrientationEventListener orientationEventListener;
	/**
	 * Last device angle in degrees from OrientationEventListener. It stays 0 if the sensor cannot
	 * report, and 0 counts as portrait.
	 */
	private int screenOrientation = 0;
	private long startedTime;
	private Runnable updateTimerThread = new Runnable() {
		@Override
		@SuppressLint("DefaultLocale")
		public void run() {
			// Elapsed whole seconds. For example, 125000 ms gives 125, which is shown as "02:05".
			long videoDuration = (System.currentTimeMillis() - startedTime) / 1000;
			videoDurationText.setText(String.format("%02d:%02d", videoDuration / 60, videoDuration % 60));
			// The runnable posts itself again, so the text keeps refreshing until stopRecording,
			// onPause or a failed start removes it.
			videoTimerHandler.postDelayed(this, 0);
		}

	};
	private CompositeDisposable compositeDisposable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera_video);
		// Runs first because scaleCameraView needs screenWidth and screenRatio.
		getScreenMetrics();

		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			// The JID stays null without extras. It is forwarded unchanged to the edit and gallery
			// screens.
			mWithJabberID = intent.getExtras().getString("EXTRA_WITH_JID");
		}
		permissionManager = new CallHistoryCallback(this);

		initViews();

		// This is null if Camera.open fails, since the error is only logged. The preview is still
		// built with that value.
		mCamera = getCameraInstance(CAMERA_FACING_BACK);

		mPreview = new CameraPreview(this, mCamera);
		cameraPreview.addView(mPreview);

		compositeDisposable = new CompositeDisposable();
		// Must come after compositeDisposable is created, because setLastPhoto adds its
		// subscription to it.
		setLastPhoto(CallHistoryCallback.hasStoragePermission(this));
		
		orientationEventListener = new OrientationEventListener(this) {
			@Override
			public void onOrientationChanged(int orientation) {
				screenOrientation = orientation;
			}
		};

		if (orientationEventListener.canDetectOrientation()) {
			orientationEventListener.enable();
		}
	}

	@Override
	protected void onDestroy() {
		// Disposing cancels a thumbnail load that is still pending, so it cannot set the gallery
		// button after the activity is gone.
		compositeDisposable.dispose();
		super.onDestroy();
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initViews() {
		cameraPreview = findViewById(R.id.cameraPreview);
		findViewById(R.id.btnSwapCamera).setOnClickListener(this);
		shutterCamera = findViewById(R.id.btnTakePhoto);
		// 300000 ms is 300 seconds, the same limit that prepareVideoRecorder gives
		// MediaRecorder.setMaxDuration.
		shutterCamera.setVideoDuration(300000);
		shutterCamera.setIcons(new Bitmap[]{
				getBitmap(ContextCompat.getDrawable(this, R.drawable.ic_photo_camera)),
				getBitmap(ContextCompat.getDrawable(this, R.drawable.ic_videocam))
		});
		shutterCamera.setIconsPosition(0f);
		shutterCamera.setIconScrollDuration(1);
		shutterCamera.setOnPhotoEventListener(this::takePhoto);
		// The first override asks for record permission and then calls startRecording with the
		// CAMERA source, which asks for permission again. The second override stops the recording.
		shutterCamera.setOnVideoEventListener(new CameraButton.f() {
			@Override
			public void a() {
				permissionManager.requestRecordPermission(new PermissionCallback() {
					@SuppressLint("DefaultLocale")
					@Override
					public void onGranted() {
						startRecording(MediaRecorder.VideoSource.CAMERA);
					}

					@Override
					public void onDenied() {
						showSettingsDialogForCameraAndMicrophone();
					}

					@Override
					public void onRationale() {
						//Ignore.
					}
				});
			}

			@Override
			public void b() {
				stopRecording();
			}

			@Override
			public void c() {
				//Ignore.
			}
		});
		// Both expanding states enlarge the progress view to 1.2. Every stop and failure path
		// scales it back to 1.0.
		shutterCamera.setOnStateChangeListener(state -> {
			if (state == CameraButton.State.START_EXPANDING) {
				viewCameraProgress.setScaleX(1.2f);
				viewCameraProgress.setScaleY(1.2f);
			} else if (state == CameraButton.State.EXPANDED) {
				viewCameraProgress.setScaleX(1.2f);
				viewCameraProgress.setScaleY(1.2f);
			}
		});
		galleryButton = findViewById(R.id.ibCamera);
		galleryButton.setOnClickListener(this);
		findViewById(R.id.ibClose).setOnClickListener(this);
		videoDurationText = findViewById(R.id.videoDurationText);
		viewCameraProgress = findViewById(R.id.viewCameraProgress);
		hint = findViewById(R.id.hint);
		// Runs on every layout pass. isFirstStart makes scaleCameraView act only once per camera
		// start, after the preview size is known.
		findViewById(R.id.root).getViewTreeObserver().addOnGlobalLayoutListener(this::scaleCameraView);
	}

	/**
	 * With storage permission, this loads the newest image, scales it and makes it circular for
	 * the gallery button. Any error shows the default library icon, as does missing permission.
	 */
	private void setLastPhoto(boolean hasPermission) {
		Observable<RoundedBitmapDrawable> mGetRecipientPhotoSingle;
		if (hasPermission) {
			// In RxJava 2, fromCallable turns a null result, such as an empty gallery, into an
			// error. onError then shows the fallback icon. A file that fails to decode gives a
			// null bitmap, and scaling it also ends in onError.
			mGetRecipientPhotoSingle = RxSchedulers.applySchedulers(getLastPhotoObservable()
					.map(file -> {
						Bitmap src = BitmapFactory.decodeFile(file.getPath());
						// Scales to a 55 dp square without filtering and ignores the source aspect
						// ratio.
						RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(getResources(), Bitmap.createScaledBitmap(src, ViewUtils.dpToPx(55f), ViewUtils.dpToPx(55f), false));
						dr.setCircular(true);
						return dr;
					}));
			compositeDisposable.add(mGetRecipientPhotoSingle.subscribeWith(new BooleanSubscriber() {

				@Override
				public void onNext(Object object) {
					setPhotoDrawable((Drawable) object);
				}

				public void setPhotoDrawable(Drawable rounded) {
					galleryButton.setImageDrawable(rounded);
				}

				@Override
				public void onError(Throwable e) {
					galleryButton.setImageResource(R.drawable.ic_photo_library);
				}
			}));
		} else {
			galleryButton.setImageResource(R.drawable.ic_photo_library);
		}
	}

	private Observable<File> getLastPhotoObservable() {
		return Observable.fromCallable(() -> {
			// Column index 1, the file path from DATA, is the only value read below.
			final String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.MIME_TYPE};
			// Sorting newest first makes the first row the most recent picture taken.
			final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";
			final Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
					null, orderBy);
			File f = null;
			// An empty result or a null cursor leaves f null.
			if (imageCursor != null && imageCursor.moveToFirst()) {
				String filePath = imageCursor.getString(1);
				f = new File(filePath);
			}
			if (imageCursor != null) {
				try {
					imageCursor.close();
				} catch (Exception e) {
					ExceptionLogger.logException(e);
				}
			}
			return f;
		});
	}

	/**
	 * Draws the drawable onto a new ARGB_8888 bitmap at its intrinsic size, which must be positive
	 * because createBitmap rejects zero. Before Lollipop the drawable is wrapped and mutated
	 * first.
	 */
	private static Bitmap getBitmap(Drawable drawable) {
		Drawable d = drawable;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			d = DrawableCompat.wrap(drawable).mutate();
		}
		Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(),
				d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		d.draw(canvas);

		return bitmap;
	}

	/**
	 * Returns the open mCamera whatever cameraId asks for, so a caller that switches cameras must
	 * call releaseCamera first. Returns null when opening fails.
	 */
	public Camera getCameraInstance(int cameraId) {
		Camera c = null;
		if (mCamera != null) {
			c = mCamera;
		} else {
			try {
				c = Camera.open(cameraId);
			} catch (Exception e) {
				ExceptionLogger.logException(e);
			}
		}
		return c;
	}

	/**
	 * Configures MediaRecorder in the order its state machine needs: camera, sources, profile,
	 * output file, preview surface, then prepare. Returns false after putting the preview back
	 * when prepare fails.
	 */
	private boolean prepareVideoRecorder(int videoSource) {
		mCamera = getCameraInstance(mPreview.getCurrentCameraId());
		mMediaRecorder = new MediaRecorder();

		// The preview is stopped before the camera is unlocked and handed to the recorder.
		mCamera.stopPreview();

		if (videoSource == MediaRecorder.VideoSource.CAMERA) {
			mCamera.unlock();
		}

		// Step 1: Set camera to MediaRecorder
		mMediaRecorder.setCamera(mCamera);

		// Step 2: Set sources
		mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

		// Step 3: Set a CamcorderProfile
		try {
			// The back camera uses the high-quality profile and the sensor orientation as is. The
			// front camera uses a mirrored hint: 270 becomes 90, and 0 stays 0 because of the %
			// 360.
			if(mPreview.getCurrentCameraId() == CAMERA_FACING_BACK) {
				mMediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
				mMediaRecorder.setOrientationHint(mPreview.getCameraOrientation());
			} else {
				CamcorderProfile camcorderProfile = videoSource == MediaRecorder.VideoSource.CAMERA ? CamcorderProfile.get(CamcorderProfile.QUALITY_720P) : CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
				mMediaRecorder.setProfile(camcorderProfile);
				mMediaRecorder.setOrientationHint((360 - mPreview.getCameraOrientation()) % 360);
			}
		} catch (RuntimeException ex) {
			Log.d(TAG, "Error retrieving camcorder profile params");
			// When a profile cannot be read, only the orientation hint is set, using the same back
			// and front rule.
			mMediaRecorder.setOrientationHint(mPreview.getCurrentCameraId() == CAMERA_FACING_BACK ? mPreview.getCameraOrientation() : (360 - mPreview.getCameraOrientation()) % 360);
		}

		// Step 4: Set output file
		mMediaRecorder.setOutputFile(getOutputMediaFile(MEDIA_TYPE_VIDEO).toString());

		// Step 5: Set the preview output
		mMediaRecorder.setPreviewDisplay(mPreview.getHolder().getSurface());

		// limit 300 sec
		mMediaRecorder.setMaxDuration(300000);

		// Step 6: Prepare configured MediaRecorder
		try {
			// On failure the recorder is freed, which locks the camera again. The camera is then
			// re-attached and resized, and the user sees a toast.
			mMediaRecorder.prepare();
		} catch (IllegalStateException | IOException e) {
			releaseMediaRecorder();

			mCamera = getCameraInstance(mPreview.getCurrentCameraId());
			mPreview.setCamera(mCamera);

			isFirstStart = true;
			scaleCameraView();

			Toast.makeText(this, R.string.something_went_wrong_recording, Toast.LENGTH_LONG).show();

			return false;
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The thumbnail is refreshed because permissions may have changed while paused.
		setLastPhoto(CallHistoryCallback.hasStoragePermission(this));
		if (CallHistoryCallback.hasCameraPermission(this)) {
			// After onPause released the camera, mCamera is null, so a new camera opens for the
			// preview's current id.
			mCamera = getCameraInstance(mPreview.getCurrentCameraId());
			mPreview.setCamera(mCamera);

			isFirstStart = true;
			scaleCameraView();
		}
		// The settings dialog shows on each resume while camera or microphone permission is still
		// missing.
		if (!CallHistoryCallback.hasCameraAndMicrophonePermissions(this)) {
			showSettingsDialogForCameraAndMicrophone();
		}
		if (orientationEventListener.canDetectOrientation()) {
			orientationEventListener.enable();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		orientationEventListener.disable();
		// The hint is INVISIBLE only while recording, since startRecording hides it. A recording
		// still running when paused is stopped and the UI is reset.
		if (hint.getVisibility() == View.INVISIBLE) {
			viewCameraProgress.setScaleX(1.0f);
			viewCameraProgress.setScaleY(1.0f);
			hint.setVisibility(View.VISIBLE);
			videoDurationText.setVisibility(View.GONE);
			videoTimerHandler.removeCallbacks(updateTimerThread);
			shutterCamera.h();
			stopRecording();
		}
		// The recorder is released before the camera because releaseMediaRecorder calls lock on
		// mCamera.
		releaseMediaRecorder();
		releaseCamera();
	}


	private void showSettingsDialogForCameraAndMicrophone() {
		// Despite their names, these flags are true when the permission is granted.
		boolean shouldShowPermissionRationaleMicrophone = CallHistoryCallback.hasMicrophonePermission(this);
		boolean shouldShowPermissionRationaleCamera = CallHistoryCallback.hasCameraPermission(this);
		boolean shouldShowPermissionRationaleStorage = CallHistoryCallback.hasStoragePermission(BipApplication.getContext());
		// The message is chosen by what is missing. Nothing granted gives the general text.
		// Otherwise missing storage wins, then missing camera, else the single-permission text.
		// For example, with microphone and storage granted and camera denied, the camera text is
		// shown.
		int messageText;
		if (!shouldShowPermissionRationaleMicrophone &&
				!shouldShowPermissionRationaleStorage &&
				!shouldShowPermissionRationaleCamera) {
			messageText = R.string.device_permission_description_permissions;
		} else if (!shouldShowPermissionRationaleStorage) {
			messageText = R.string.device_permission_description_storage;
		} else if (!shouldShowPermissionRationaleCamera) {
			messageText = R.string.device_permission_description_camera;
		} else {
			messageText = R.string.device_permission_description_permission;
		}
		AlertDialog.Builder builder = AlertDialogFactory.create(this);
		builder.setTitle(R.string.need_permission_title);
		builder.setMessage(messageText);
		builder.setNegativeButton(R.string.f_cancel_uppercase, (dialog, which) -> {
			// Cancel closes the activity only when camera permission is not granted.
			if(!shouldShowPermissionRationaleCamera) {
				finish();
			}
		});
		builder.setPositiveButton(R.string.s_settings_uppercase, (dialog, which) -> {
			Intent intent = new Intent();
			// Opens the system details page for this app so the user can grant permissions there.
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri uri = Uri.fromParts("package", getPackageName(), null);
			intent.setData(uri);
			startActivity(intent);
		});
		builder.show();
	}

	private void releaseMediaRecorder() {
		if (mMediaRecorder != null) {
			// Reset is called before release. Afterwards the camera is locked back for this
			// activity, which assumes mCamera is not null whenever a recorder exists.
			mMediaRecorder.reset();
			mMediaRecorder.release();
			mMediaRecorder = null;
			mCamera.lock();
		}
	}

	private void releaseCamera() {
		if (mCamera != null) {
			// The preview is stopped before release. Nulling the field makes getCameraInstance
			// open a new camera next time.
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	private File getOutputMediaFile(int type) {
		File mediaFile = null;
		switch (type) {
			case MEDIA_TYPE_IMAGE:
				// The name is made unique by the current millis, as in image<millis>.jpg. An
				// unknown type yields null and clears outputFilePath.
				mediaFile = new File(FileUtil.getInstance().getBipDir(), "image" + String.valueOf(System.currentTimeMillis()) + ".jpg");
				break;
			case MEDIA_TYPE_VIDEO:
				mediaFile = new File(FileUtil.getInstance().getBipDir(), "videoAndroid" + String.valueOf(System.currentTimeMillis()) + ".MP4");
				break;
			default:
				break;
		}
		outputFilePath = (mediaFile != null) ? mediaFile.toString():null;
		return mediaFile;
	}

	private void changeCameras() {
		// Releasing first is needed, or getCameraInstance would return the old camera instead of
		// the other one.
		releaseCamera();
		int targetCameraId = mPreview.getCurrentCameraId() == CAMERA_FACING_BACK ? CAMERA_FACING_FRONT : CAMERA_FACING_BACK;

		mPreview.setCurrentCameraId(targetCameraId);

		mCamera = getCameraInstance(targetCameraId);
		mPreview.setCamera(mCamera);

		isFirstStart = true;
		scaleCameraView();
	}

	//Resizes the preview container to the camera preview's aspect ratio, once per camera start
	private void scaleCameraView() {
		if(!isFirstStart) {
			return;
		}
		final Camera.Size previewSize = mPreview.getPreviewSize();
		// The preview size is not known yet, so the flag stays true and the next layout pass tries
		// again.
		if (previewSize == null) {
			return;
		}
		isFirstStart = false;
		Logger.e(TAG, "previewSize wxh: " + previewSize.width + "x" + previewSize.height);
		previewRatio = getPreviewRatio(previewSize);
		RelativeLayout.LayoutParams layoutParams;
		// Example: a 1080x2340 screen gives 2.1667 and a 1920x1080 preview gives 1.7778. Because
		// they differ, the container becomes 1080 by 1920 and is centred vertically. Only an exact
		// float match fills the parent.
		if (previewRatio != screenRatio) {
			layoutParams = new RelativeLayout.LayoutParams(screenWidth, (int) (screenWidth * previewRatio));
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		} else {
			layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		}
		cameraPreview.setLayoutParams(layoutParams);
	}

	private void takePhoto() {
		permissionManager.requestCameraPermission(new PermissionCallback() {
			@Override
			public void onGranted() {
				if (mCamera != null) {
					// Passes a flag for a front camera held in landscape, along with the preview
					// ratio.
					mPreview.applyCaptureTransform((mPreview.getCurrentCameraId() == CAMERA_FACING_FRONT) && isLandscape(screenOrientation), previewRatio);

					try {
						mCamera.takePicture(null, null, (data, camera) -> {
							// This call also sets outputFilePath, which the EXIF step and the edit
							// screen use below.
							File pictureFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);
							if (pictureFile == null) {
								Log.d(TAG, "Error creating media file, check storage permissions");
								return;
							}
							try {
								FileOutputStream fos = new FileOutputStream(pictureFile);
								try {
									fos.write(data);
								} finally {
									fos.close();
								}
								// With no orientation tag (read as 0), this writes ROTATE_270 for
								// the 240 to 300 band and ROTATE_90 otherwise. Any existing tag is
								// replaced by NORMAL or ROTATE_180 by the same test. For example,
								// a device at 260 degrees with no tag gets ROTATE_270.
								if (isLandscape(screenOrientation)) {
									ExifInterface exif;
									exif = new ExifInterface(outputFilePath);
									int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
									if (exifOrientation == 0) {
										exif.setAttribute(ExifInterface.TAG_ORIENTATION, isLandscapeReverse(screenOrientation) ? String.valueOf(ExifInterface.ORIENTATION_ROTATE_270) : String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
									} else {
										exif.setAttribute(ExifInterface.TAG_ORIENTATION, isLandscapeReverse(screenOrientation) ? String.valueOf(ExifInterface.ORIENTATION_NORMAL) : String.valueOf(ExifInterface.ORIENTATION_ROTATE_180));
									}
									exif.saveAttributes();
								}
								startEditActivity(outputFilePath, MEDIA_TYPE_IMAGE);
							} catch (FileNotFoundException e) {
								Log.d(TAG, "File not found: " + e.getMessage());
							} catch (IOException e) {
								Log.d(TAG, "Error accessing file: " + e.getMessage());
							}
						});
					} catch (RuntimeException ex) {
						// A failed takePicture is only logged, so no file is written and no screen
						// opens.
						ExceptionLogger.logException(ex);
					}
				} else {
					// With no camera open, the camera is reopened and attached instead of taking a
					// photo, so the user must press again.
					mCamera = getCameraInstance(mPreview.getCurrentCameraId());
					mPreview.setCamera(mCamera);
				}
			}

			@Override
			public void onDenied() {
				showSettingsDialogForCameraAndMicrophone();
			}

			@Override
			public void onRationale() {
			}
		});
	}

	private void startRecording(int video) {
		permissionManager.requestRecordPermission(new PermissionCallback() {
			@SuppressLint("DefaultLocale")
			@Override
			public void onGranted() {
				// A false return means prepareVideoRecorder has already freed the recorder, so the
				// releaseMediaRecorder call below finds it null and does nothing.
				if (prepareVideoRecorder(video)) {
					try {
						// Shows 00:00 at once, since the first timer tick comes one second later.
						videoDurationText.setText(String.format("%02d:%02d", 0, 0));

						shutterCamera.a(1f);
						videoDurationText.setVisibility(View.VISIBLE);
						hint.setVisibility(View.INVISIBLE);
						startedTime = System.currentTimeMillis();
						// The timer starts before mMediaRecorder.start, so both failure branches
						// below remove it again.
						videoTimerHandler.postDelayed(updateTimerThread, 1000);

						mMediaRecorder.start();
					} catch (IllegalStateException e) {
						ExceptionLogger.logException(e);
						viewCameraProgress.setScaleX(1.0f);
						viewCameraProgress.setScaleY(1.0f);
						hint.setVisibility(View.VISIBLE);
						videoDurationText.setVisibility(View.GONE);
						videoTimerHandler.removeCallbacks(updateTimerThread);
						shutterCamera.h();
						Toast.makeText(CameraSurfaceActivity.this, R.string.something_went_wrong_camera, Toast.LENGTH_LONG).show();
					} catch (RuntimeException ex) {
						// Any other runtime failure retries once with DEFAULT. That value differs from
						// CAMERA, so the camera is not unlocked again in prepareVideoRecorder: the
						// failed recorder is released without locking it.
						videoTimerHandler.removeCallbacks(updateTimerThread);
						if (video == MediaRecorder.VideoSource.CAMERA) {
							mMediaRecorder.release();
							mMediaRecorder = null;
							startRecording(MediaRecorder.VideoSource.DEFAULT);
						} else {
							releaseMediaRecorder();
							ExceptionLogger.logException(ex);
							viewCameraProgress.setScaleX(1.0f);
							viewCameraProgress.setScaleY(1.0f);
							hint.setVisibility(View.VISIBLE);
							videoDurationText.setVisibility(View.GONE);
							shutterCamera.h();
							Toast.makeText(CameraSurfaceActivity.this, R.string.something_went_wrong_camera, Toast.LENGTH_LONG).show();
						}
					}
				} else {
					releaseMediaRecorder();
				}
			}

			@Override
			public void onDenied() {
				showSettingsDialogForCameraAndMicrophone();
			}

			@Override
			public void onRationale() {
			}
		});
	}
	
	private void stopRecording() {
		try {
			// A recorder that is null, or a stop that throws because no valid data was recorded,
			// both land in the catch block. The recorder is released there and the UI reset still
			// runs.
			shutterCamera.a(0f);
			mMediaRecorder.stop();
			releaseMediaRecorder();
			mCamera.lock();
		} catch (RuntimeException ex) {
			ExceptionLogger.logException(ex);
			releaseMediaRecorder();
		}
		viewCameraProgress.setScaleX(1.0f);
		viewCameraProgress.setScaleY(1.0f);
		hint.setVisibility(View.VISIBLE);
		videoDurationText.setVisibility(View.GONE);
		videoTimerHandler.removeCallbacks(updateTimerThread);
		boolean hasAudio = false;
		try {
			// The file counts as having audio only if the MP4 has an mp4a sample entry under moov.
			// Path.getPath returns null when the box is absent, and any parse error leaves
			// hasAudio false.
			IsoFile isoFile = new IsoFile(outputFilePath);

			Box mp4a = Path.getPath(isoFile, "/moov/trak/mdia/minf/stbl/stsd/mp4a/");
			if (mp4a != null) {
				hasAudio = true;
			}
		} catch (Exception e) {
			ExceptionLogger.logException(e);
		}
		// The video screen opens only when an audio track was found and both permissions are
		// granted. Otherwise the file is left on disk and no screen opens.
		if (CallHistoryCallback.hasCameraAndMicrophonePermissions(this) && hasAudio) {
			startEditActivity(outputFilePath, MEDIA_TYPE_VIDEO);
		}
	}

	private void startEditActivity(String filePath, int type) {
		if (type == MEDIA_TYPE_IMAGE) {
			// A photo goes to the gallery editor with request code 1, using the same path for the
			// image and the thumbnail.
			Intent startIntent = new Intent(this, CustomGalleryActivity.class);
			startIntent.putExtra("EDIT_FROM_GALLERY", false);
			startIntent.putExtra("EXTRA_JID", mWithJabberID);
			startIntent.putExtra("EXTRA_OPTIONAL_SELECTED_PATH", filePath);
			startIntent.putExtra("EXTRA_OPTIONAL_SELECTED_THUMB_PATH", filePath);
			startActivityForResult(startIntent, 1);
		} else if (type == MEDIA_TYPE_VIDEO) {
			String thumbPath = FileUtil.getInstance().getVideoThumbnailPath(filePath);
			Intent startIntent = new Intent(this, SelectedVideoActivity.class);
			startIntent.putExtra("EXTRA_VIDEO_PATH", filePath);
			// String concatenation turns a null thumbnail path into the text "null".
			startIntent.putExtra("EXTRA_THUMB_PATH", "" + thumbPath);
			startIntent.putExtra("EXTRA_JID", mWithJabberID);
			startActivityForResult(startIntent, 2);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On OK, request codes 1, 2 and 3 are tagged with EXTRA_TYPE and returned to the caller.
		// Any OK result finishes the activity, even one with an unknown code, which sets no
		// result. A canceled result keeps the camera open.
		switch (resultCode) {
			case RESULT_OK:
				switch (requestCode) {
					case 1:
						data.putExtra(EXTRA_TYPE, requestCode);
						setResult(RESULT_OK, data);
						break;
					case 2:
						data.putExtra(EXTRA_TYPE, requestCode);
						setResult(RESULT_OK, data);
						break;
					case 3:
						data.putExtra(EXTRA_TYPE, requestCode);
						setResult(RESULT_OK, data);
						break;
					default:
				}
				finish();
				break;
			case RESULT_CANCELED:
			default:
		}
	}

	private void openGallery() {
		// With storage permission, the gallery opens with the chat JID. If denied, a dialog offers
		// the app settings, and Cancel only closes the dialog.
		permissionManager.requestStoragePermission(new PermissionCallback() {
			@Override
			public void onGranted() {
				GalleryLauncher.launch(CameraSurfaceActivity.this, mWithJabberID);
			}

			@Override
			public void onDenied() {
				AlertDialog.Builder builder = AlertDialogFactory.create(CameraSurfaceActivity.this);
				builder.setTitle(R.string.need_permission_title);
				builder.setMessage(R.string.device_permission_description_storage);
				builder.setNegativeButton(R.string.f_cancel_uppercase, null);
				builder.setPositiveButton(R.string.s_settings_uppercase, (dialog, which) -> {
					Intent intent = new Intent();
					intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					Uri uri = Uri.fromParts("package", getPackageName(), null);
					intent.setData(uri);
					startActivity(intent);
				});
				builder.show();
			}

			@Override
			public void onRationale() {
				//Ignore.
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnSwapCamera:
				// Each button works only while the hint is visible, that is, not while recording.
				if (hint.getVisibility() == View.VISIBLE) {
					changeCameras();
				}
				break;
			case R.id.ibCamera:
				if (hint.getVisibility() == View.VISIBLE) {
					openGallery();
				}
				break;
			case R.id.ibClose:
				if (hint.getVisibility() == View.VISIBLE) {
					finish();
				}
				break;
			default:
		}
	}

	private void getScreenMetrics() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		// On API 17 and later the real metrics include the system bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			getWindowManager().getDefaultDisplay().getRealMetrics(displaymetrics);
		} else {
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		}
		screenWidth = displaymetrics.widthPixels;
		int screenHeight = displaymetrics.heightPixels;

		//Differ landscape/portrait
		if (screenHeight < screenWidth) {
			screenWidth = displaymetrics.heightPixels;
			screenHeight = displaymetrics.widthPixels;
		}
		screenRatio = Math.max((float) screenWidth / screenHeight, (float) screenHeight / screenWidth);
		Logger.e(TAG, "screenSize wxh: " + screenWidth + "x" + screenHeight);
	}

	private float getPreviewRatio(Camera.Size previewSize) {
		// The same orientation-free ratio as screenRatio. For example, 1280x720 and 720x1280 both
		// give 1.7778.
		return Math.max((float) previewSize.width / previewSize.height, (float) previewSize.height / previewSize.width);
	}

	private boolean isLandscape(int orientation) {
		// True in the bands 60 to 120 and 240 to 300. An unknown orientation reported as -1 is in
		// neither band.
		return (orientation >= 90 - THRESHOLD && orientation <= 90 + THRESHOLD) || (orientation >= 270 - THRESHOLD && orientation <= 270 + THRESHOLD);
	}

	private boolean isLandscapeReverse(int orientation) {
		// Only the 240 to 300 band, which the EXIF step treats as reverse landscape.
		return orientation >= 270 - THRESHOLD && orientation <= 270 + THRESHOLD;
	}
}
