/*
 * Lets the user put typed text over a photo inside a square container and turns the whole
 * container into a PNG caps image that can be shared, saved to the user's caps or returned to the
 * caller. onCreate loads the photo from a URL, the intent's data Uri or a "URI" path extra, and
 * scales it to the container width once the container has been laid out. A button tap builds the
 * image in createCapsFileObservable: it snapshots the container's drawing cache on the main
 * thread, then downscales and writes it to a file on an io thread, then records it with
 * CapsUtils.saveCaps. isObserverCalled is shared by the two photo-setting paths, so at most one
 * layout retry runs.
 */
package com.selradex.caps;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sysabex.bip.stickercaps.caps.helper.Tab;
import com.velvavio.imageresizer.operations.ResizeMode;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.biputil.FileUtil;
import com.sysabex.biputil.ui.base.components.BipButton;
import com.sysabex.biputil.ui.base.components.BipEditText;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.biputil.ui.base.components.BipSeekBar;
import com.sysabex.biputil.ui.base.customviews.SquareRelativeLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import o.BaseObserver;
import unnamed.BitmapResizer;
import unnamed.CapsUtils;
import com.sysabex.biputil.ViewUtils;
import unnamed.DownloadCallback;
import unnamed.ExceptionLogger;
import unnamed.FileDownloader;
import unnamed.ImageLoadCallback;
import unnamed.ImageLoaderHelper;
import common.Logger;
import unnamed.MediaFileLoader;
import androidx.annotation.Nullable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class CapsEditorActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static final String EXTRA_DATA_CAPS_PATH = "EXTRA_DATA_CAPS_PATH";
    public static final String EXTRA_DATA_CAPS_RESULT_IMAGE_W = "EXTRA_DATA_CAPS_RESULT_IMAGE_W";
    public static final String EXTRA_DATA_CAPS_RESULT_IMAGE_H = "EXTRA_DATA_CAPS_RESULT_IMAGE_H";
    TouchImageView imgPhoto;
    private SquareRelativeLayout capsContainer;
    private BipEditText enterText;
    private BipButton addToCapsBtn;
    private BipButton shareBtn;
    private BipButton sendBtn;
    /**
     * Kept so a newer photo selection can cancel a download that is still running.
     */
    private FileDownloader downloader;

    /**
     * Set to this activity in onCreate; the download callback, the toasts and the file helpers use
     * it.
     */
    private Context context = null;
    private BipImageView watermarkImg;

    /**
     * Returns null if every attempt fails, so callers must not assume a result.
     */
    private static Bitmap getScaledBitmap(Bitmap bmp) {
        Bitmap scaledBitmap = null;
        int calculatedFactor = 2;

        // Halve the target size after every attempt until one succeeds.
        while (scaledBitmap == null && calculatedFactor != 16) {
            try {
                scaledBitmap = MediaFileLoader.scaleBitmap(bmp, 1600 / calculatedFactor);
            } catch (OutOfMemoryError e) {
                ExceptionLogger.log(e);
            } catch (RuntimeException e) {
                ExceptionLogger.log(e);
            }
            // Out-of-memory and runtime failures are only logged, so the loop moves on to the
            // next, smaller target.
            calculatedFactor *= 2;
        }
        return scaledBitmap;
    }

    @Nullable
    private static CapsResult processContainerCache(Context context, @Nullable Bitmap containerCache) {
        if (containerCache == null) {
            return null;
        }

        Bitmap bmp = getScaledBitmap(containerCache);

        CapsResult result = new CapsResult();
        result.width = bmp.getWidth();
        result.height = bmp.getHeight();

        // The reported size is squared to the larger side, so a scaled 800x600 bitmap reports
        // 800x800; the pixels written to the file keep their scaled size.
        if (result.width > result.height) {
            result.height = result.width;
        } else {
            result.width = result.height;
        }

        // The external cache directory can be null when external storage is unavailable, so the
        // caps directory is used in that case.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = FileUtil.getInstance().getCapsDir();
        }

        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        File file;
        // The timestamp gives each save its own file name; the delete below only matters if that
        // name already exists.
        String filename = "caps_custom_" + System.currentTimeMillis() + ".png";
        file = new File(cacheDir, filename);
        result.file = file;
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            Logger.error("CaspEditor", "capsSendingFailed", e);
            File capsDir = FileUtil.getInstance().getCapsDir();
            file = new File(capsDir, filename);
            result.file = file;
            if (file.exists()) {
                file.delete();
            }

            try {
                fos = new FileOutputStream(file);
            } catch (FileNotFoundException e1) {
                ExceptionLogger.log(e1);
                Logger.error("CaspEditor", "capsSendingFailed/2", e1);
                result = null;
                fos = null;
            }
        }

        if (fos != null) {
            bos = new BufferedOutputStream(fos);
            // The bitmap is written straight to the file stream; PNG is lossless, so the quality
            // value of 100 has no effect on it.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            try {
                fos.close();
            } catch (IOException io) {
                ExceptionLogger.log(io);
            }
            if (bos != null)
                try {
                    bos.flush();
                    bos.close();
                } catch (IOException e) {
                    ExceptionLogger.log(e);
                    // A failure while flushing or closing the buffered stream turns the whole
                    // result into null.
                    return null;
                }
            return result;
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_caps);
        context = this;

        capsContainer = (SquareRelativeLayout) findViewById(R.id.capsContainer);
        capsContainer.setOnClickListener(this);
        // Needed so createCapsFileObservable can read the container's drawing cache as the caps
        // snapshot.
        capsContainer.setDrawingCacheEnabled(true);

        watermarkImg = (BipImageView) findViewById(R.id.watermarkImg);

        addToCapsBtn = (BipButton) findViewById(R.id.addToCapsBtn);
        shareBtn = (BipButton) findViewById(R.id.shareBtn);
        sendBtn = (BipButton) findViewById(R.id.sendBtn);


        BipSeekBar seekBar = (BipSeekBar) findViewById(R.id.seekBarTop);

        enterText = (BipEditText) findViewById(R.id.enterText);
        imgPhoto = (TouchImageView) findViewById(R.id.contactImage);

        // Consume the search action unless shift is held.
        enterText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Returning true for the search action stops its default handling; any other
                // action, or search with shift held, falls through.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH))
                    if (event == null || !event.isShiftPressed()) {
                        handled = true;
                    }
                return handled;
            }
        });

        // getTextSize returns pixels, and it is read before the seek bar changes anything, so it
        // stays the fixed base for every step.
        BASE_TEXTSIZE = enterText.getTextSize();
        int Max_Step = 10;
        seekBar.setMax(Max_Step);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each step adds one dp converted to pixels: progress 4 gives the base size plus
                // 4dp, and the maximum of 10 gives plus 10dp.
                float newSize = BASE_TEXTSIZE + ViewUtils.dpToPx(progress);
                enterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
                Log.i("newSize:progress", newSize + ":" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        addToCapsBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);

        // The sources are tried in order: a URL flagged by ISURL, then the intent's data Uri, then
        // a plain "URI" path extra; with none of these no photo is loaded.
        if (getIntent().getBooleanExtra("ISURL", false)) {
            String url = getIntent().getStringExtra("url");

            ImageLoaderHelper.setCacheEnabled(true);
            ImageLoaderHelper.loadImage(imgPhoto, url, new ImageLoadCallback() {
                @Override
                public void onLoadingComplete(ImageView imageView, Bitmap bitmap, String s, boolean b) {
                    if (bitmap != null) {
                        setUrlBitmap(bitmap);
                    } else {
                        // When the callback gives no bitmap, the drawable already placed in the
                        // view is turned into one.
                        Bitmap bitmap2 = CapsUtils.drawableToBitmap(imageView.getDrawable());
                        setUrlBitmap(bitmap2);
                    }
                }
            });
        } else if (getIntent().getData() != null) {
            handleSelectedPhoto(this.getIntent(), null);
        } else if (getIntent().getStringExtra("URI") != null) {
            handleSelectedPhoto(null, getIntent().getStringExtra("URI"));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the bitmap held by the drawing cache that onCreate enabled.
        capsContainer.destroyDrawingCache();
    }

    /**
     * Takes either a data Intent or a file path; a non-null path wins and skips the Uri handling.
     */
    private void handleSelectedPhoto(Intent data, String filePath) {
        Cursor cursor = null;
        try {
            cursor = null;
            try {
                if (downloader != null) {
                    downloader.cancel();
                }
                if (filePath != null) {
                    setPhoto(filePath, true);
                } else {
                    if (data == null) {
                        return;
                    }
                    String path = data.getData().getPath();
                    // A Uri path that contains "http" is cut to start at that text and downloaded;
                    // setPhoto runs later from the download callback, so this path returns at
                    // once.
                    if (path.contains("http")) {
                        path = path.substring(path.indexOf("http"));
                        downloader = new FileDownloader(context, path, new DownloadCallback() {
                            @Override
                            public void onDownloadComplete(String imagePath) {
                                setPhoto(imagePath, false);
                            }

                            @Override
                            public void onDownloadFailed(String errorReason) {
                                Log.i("Reason: ", "Reason: " + errorReason);
                                Toast.makeText(context, getString(R.string.reason_file_browse_failed), Toast.LENGTH_SHORT).show();
                            }
                        });
                        downloader.start();
                        return;
                    }
                    // The "_data" column of the MediaStore holds the file system path for a
                    // content Uri.
                    String[] filePathColumn = {"_data"};

                    cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);

                    cursor.moveToFirst();
                    filePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                    cursor.close();
                    setPhoto(filePath, false);
                }
            } catch (Exception fileNot) {
                Toast.makeText(context, getString(R.string.emptycallpict), Toast.LENGTH_LONG).show();
            }
        } finally {
            // Closes the cursor if an exception came after the query but before the close in the
            // try block.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The second parameter is only passed on when the method is called again after layout.
     */
    private void setPhoto(final String path, final boolean b) {
        Log.i("Path", path);
        Bitmap bmp = null;
        try {
            bmp = MediaFileLoader.decodeScaledBitmap(new File(path), 1200);
        } catch (IOException e) {
            ExceptionLogger.log(e);
        }

        float width = capsContainer.getWidth();
        // Before layout the width is 0, so the call is repeated from a global layout listener once
        // the width is positive; isObserverCalled makes it run only once.
        if (width == 0) {
            capsContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (capsContainer.getWidth() > 0 && !isObserverCalled) {
                        isObserverCalled = true;
                        setPhoto(path, b);
                    }
                }
            });
            return;
        }
        if (bmp == null) {
            // A file that cannot be decoded closes the editor.
            finish();
        } else {
            float originalWidth = bmp.getWidth();
            float originalHeight = bmp.getHeight();
            // Fits the photo to the container width and keeps its aspect ratio: a 1200x900 image
            // in a 1080-pixel container gives a ratio of 0.9 and a height of 810.
            float scaleRatio = width / originalWidth;
            float newHeight = originalHeight * scaleRatio;

            Bitmap resizedBitmap = null;
            try {
                resizedBitmap = BitmapResizer.resize(bmp, (int) width, (int) newHeight, ResizeMode.AUTOMATIC);
            } catch (OutOfMemoryError e) {
                // On out of memory the resize is tried once more at half the width and height.
                resizedBitmap = BitmapResizer.resize(bmp, (int) (width / 2), (int) (newHeight / 2), ResizeMode.AUTOMATIC);
            }
            if (resizedBitmap == null) {
                finish();
            } else {
                // The source bitmap is recycled only when the resize produced a new bitmap, so the
                // one shown is never recycled.
                if (bmp != resizedBitmap) {
                    if (bmp != null && !bmp.isRecycled()) {
                        bmp.recycle();
                    }
                }
                imgPhoto.setImageBitmap(resizedBitmap);
            }
        }
    }

    /**
     * Does the same layout wait and width fit as setPhoto for a bitmap that is already loaded, but
     * uses Bitmap.createScaledBitmap with filtering.
     */
    private void setUrlBitmap(final Bitmap bmp) {
        float width = capsContainer.getWidth();
        if (width == 0) {
            capsContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (capsContainer.getWidth() > 0 && !isObserverCalled) {
                        isObserverCalled = true;
                        setUrlBitmap(bmp);
                    }
                }
            });
            return;
        }

        float originalWidth = bmp.getWidth();
        float originalHeight = bmp.getHeight();
        float scaleRatio = width / originalWidth;
        float newHeight = originalHeight * scaleRatio;
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bmp, (int) width, (int) newHeight, true);
        if (resizedBitmap != bmp && bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
        imgPhoto.setImageBitmap(resizedBitmap);
    }


    private float BASE_TEXTSIZE;
    /**
     * Shared by the layout listeners in setPhoto and setUrlBitmap; once either one fires, no later
     * listener makes the call again.
     */
    private boolean isObserverCalled = false;

    private void showKeyboard() {
        Log.i("retter", "showKeyboard");
        // Without a focused view there is nothing to type into, so the keyboard is not toggled.
        if (getCurrentFocus() == null) return;
        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInputFromWindow(enterText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }


    @Override
    public void onClick(View view) {
        // Tapping the photo area brings up the keyboard so text can be typed onto it.
        if (view == capsContainer) {
            showKeyboard();
        }

        if (view == shareBtn) {
            // Each of the three actions needs caption text; an empty caption only shows a toast.
            if (TextUtils.isEmpty(enterText.getText().toString())) {
                Toast.makeText(context, getString(R.string.error_empty_caps_text), Toast.LENGTH_SHORT).show();
                return;
            }


            withToggleGenericProgress(createCapsFileObservable(this).observeOn(AndroidSchedulers.mainThread()))
                    .subscribe(new Consumer<CapsResult>() {
                        @Override
                        public void accept(CapsResult capsResult) throws Exception {
                            final Intent shareImageIntent = new Intent(Intent.ACTION_SEND);
                            shareImageIntent.setType("image/*");
                            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                    FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", capsResult.file) :
                                    Uri.fromFile(capsResult.file);
                            shareImageIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(Intent.createChooser(shareImageIntent, getString(R.string.share_caps_dlg_label)));
                            // Sharing also leaves the caps list set to the user's own caps tab;
                            // the file was already saved by createCapsFileObservable.
                            CapsUtils.selectedTab = Tab.MY_CAPS;
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            Logger.error("CapsEditorActivity share", e);
                        }
                    });
        } else if (view == addToCapsBtn) {
            if (TextUtils.isEmpty(enterText.getText().toString())) {
                Toast.makeText(context, getString(R.string.error_empty_caps_text), Toast.LENGTH_SHORT).show();
                return;
            }
            // Both buttons are disabled while the file is built so a second tap cannot start
            // another save; the error path enables them again.
            addToCapsBtn.setEnabled(false);
            sendBtn.setEnabled(false);
            withToggleGenericProgress(createCapsFileObservable(this).observeOn(AndroidSchedulers.mainThread()))
                    .subscribe(new Consumer<CapsResult>() {
                        @Override
                        public void accept(CapsResult capsResult) throws Exception {
                            CapsUtils.selectedTab = Tab.MY_CAPS;
                            finish();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            Logger.error("CapsEditorActivity addToCaps", e);
                            addToCapsBtn.setEnabled(true);
                            sendBtn.setEnabled(true);
                        }
                    });
        } else if (view == sendBtn) {
            if (TextUtils.isEmpty(enterText.getText().toString())) {
                Toast.makeText(context, getString(R.string.error_empty_caps_text), Toast.LENGTH_SHORT).show();
                return;
            }
            addToCapsBtn.setEnabled(false);
            sendBtn.setEnabled(false);
            sendCapsImage();
        }

    }

    /**
     * Every subscription writes a new file and saves a new caps entry, so each button tap that
     * gets past the text check adds one entry.
     */
    private Observable<CapsResult> createCapsFileObservable(final Context context) {

        // The cursor is hidden and the watermark shown before the snapshot so the image carries
        // the watermark and no cursor.
        enterText.setCursorVisible(false);
        watermarkImg.setVisibility(View.VISIBLE);
        return Observable
                .just(1)
                .delaySubscription(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Integer, Bitmap>() {
                    @Override
                    public Bitmap apply(Integer integer) throws Exception {
                        Log.e("CapsEditorActivity2", "getDrawingCache Thread name : " + Thread.currentThread().getName());

                        // The drawing cache is a view call, so it is read on the main thread; the
                        // heavy scaling and file writing then move to an io thread.
                        return capsContainer.getDrawingCache(true);
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<Bitmap, ObservableSource<CapsResult>>() {
                    @Override
                    public ObservableSource<CapsResult> apply(Bitmap cacheBitmap) throws Exception {
                        Log.e("CapsEditorActivity2", "processContainerCacheThread name : " + Thread.currentThread().getName());

                        CapsResult result = processContainerCache(context, cacheBitmap);
                        if (result != null) {
                            return Observable.just(result);
                        }
                        // A null result becomes an error, so subscribers get their error callback
                        // instead of a null item.
                        return Observable.error(new IllegalStateException("File create error"));
                    }
                })
                .subscribeOn(Schedulers.computation())
                .doOnNext(new Consumer<CapsResult>() {
                    @Override
                    public void accept(CapsResult capsResult) throws Exception {
                        Log.e("CapsEditorActivity2", "doOnNext Thread name : " + Thread.currentThread().getName());

                        File photoFile = capsResult.file;
                        // Runs on the io thread after the file exists and records it with its
                        // squared width and height.
                        CapsUtils.saveCaps(CapsUtils.createCapsEntry(photoFile.getName()), photoFile.getAbsolutePath(), false, null, true, capsResult.width, capsResult.height);
                    }
                });
    }


    public void sendCapsImage() {

        // Builds and saves the caps file the same way as the other buttons, then hands it back to
        // the caller instead of sharing it.
        withToggleGenericProgress(createCapsFileObservable(CapsEditorActivity.this).observeOn(AndroidSchedulers.mainThread()))
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        sendResult((CapsResult) o);
                    }

                    public void sendResult(CapsResult capsResult) {
                        Intent it = new Intent();
                        // The caller gets the absolute file path plus the squared height and width
                        // under the public EXTRA keys, with RESULT_OK.
                        it.putExtra(EXTRA_DATA_CAPS_PATH, capsResult.file.getAbsolutePath());
                        it.putExtra(EXTRA_DATA_CAPS_RESULT_IMAGE_H, capsResult.height);
                        it.putExtra(EXTRA_DATA_CAPS_RESULT_IMAGE_W, capsResult.width);

                        setResult(RESULT_OK, it);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error("CapsEditorActivity sendCapsImage", e);
                        // On failure the buttons disabled in onClick are enabled again so the user
                        // can retry.
                        addToCapsBtn.setEnabled(true);
                        sendBtn.setEnabled(true);
                    }
                });
    }

    /**
     * Holds the written file and its reported size; width and height are both set to the larger
     * side of the scaled bitmap. The private constructor still lets the outer class create it.
     */
    static class CapsResult {
        private File file;
        private int width;
        private int height;

        private CapsResult() {
        }
    }

}
