/*
 * Lets the user put a resizable caption over a photo and then share, add or send the result.
 * onCreate picks the photo source from the launch intent: a Glide load of a path, a content URI
 * handled by loadFromIntent, or a plain path extra. Loading waits on layout listeners while
 * photoLayout still has zero width, then scales the bitmap to that width. Each action button runs
 * createSaveObservable, which maps through CaptureDrawingMapper on the main thread and
 * SaveBitmapMapper on an io thread, then hands the CapsImage to the consumer for that button.
 * Failures re-enable the buttons through onSaveFailed. Static helpers give those outside listeners
 * and consumers access to private state.
 */
package com.sysabex.bip.ui.chat.caps;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import com.velvavio.imageresizer.operations.ImageResize;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velvavio.imageresizer.operations.ResizeMode;
import com.sysabex.bip.R;
import com.sysabex.bip.stickercaps.caps.TouchImageView;
import com.sysabex.bip.stickercaps.caps.helper.Tab;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.biputil.FileUtil;
import com.sysabex.biputil.ui.base.customviews.SquareRelativeLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import common.AddCapsConsumer;
import common.BitmapUtils;
import common.CapsCleaner;
import common.CapsEditorActionListener;
import common.CapsHelper;
import common.CapsSavedConsumer;
import common.CaptureDrawingMapper;
import common.ChatImageDownloader;
import common.DialogFactory;
import com.sysabex.biputil.KeyboardUtils;
import common.FileProviderHelper;
import com.sysabex.biputil.glide.GlideRequests;
import common.LoadImageLayoutListener;
import common.Logger;
import common.SaveBitmapMapper;
import o.ServiceLocator;
import common.ShareCapsConsumer;
import common.ShowBitmapLayoutListener;
import io.reactivex.internal.operators.observable.ObservableDelaySubscriptionOther;

public class CapsEditorActivity extends BaseFragmentActivity implements View.OnClickListener
{
  /**
   * decodeKey is multiplied by each character index and XORed into that character in decodeString.
   */
  private static long               decodeKey = -7228358181810061803L;
  
  private static char[]             encodedChars = {};
  
  /**
   * photoLayout's width sets the scaling of every loaded image, and its drawing cache is what
   * captureDrawingCache returns. The cache is enabled in onCreate and destroyed in onDestroy.
   */
  private SquareRelativeLayout      photoLayout;
  
  TouchImageView      photoView;
  
  EditText            captionText;
  
  private LinearLayout              addCapsButton;
  
  private LinearLayout              shareButton;
  
  /**
   * The downloader is kept so a later load can cancel its request.
   */
  private ChatImageDownloader   downloader;
  
  private CapsCleaner  cleaner;
  
  /**
   * textSize is the caption's base size, read once before any seek-bar change, so sizes never add
   * up across moves.
   */
  float                             textSize;
  
  private LinearLayout              sendButton;
  
  /**
   * createSaveObservable makes the watermark visible before each save.
   */
  private ImageView                 watermarkImage;
  
  /**
   * activityContext holds this activity. The downloader and FileProviderHelper receive it.
   */
  private Context activityContext = null;
  
  /**
   * Once this is true, loadImageOnce and showBitmapOnce do nothing, so repeated layout callbacks
   * load the image at most once.
   */
  private boolean loadStarted = false;
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.editcaps);
    activityContext = this;
    cleaner = ServiceLocator.get(CapsCleaner.class);
    
    photoLayout = (SquareRelativeLayout) findViewById(R.id.chosenPhotoRelative);
    photoLayout.setOnClickListener(this);
    // The drawing cache must be enabled for captureDrawingCache to read photoLayout.
    photoLayout.setDrawingCacheEnabled(true);
    watermarkImage = (ImageView) findViewById(R.id.watermarkImg);
    
    addCapsButton = (LinearLayout) findViewById(R.id.addCapsBtn);
    
    shareButton = (LinearLayout) findViewById(R.id.shareBtn);
    
    sendButton = (LinearLayout) findViewById(R.id.sendBtn);
    
    final SeekBar seekBar = (SeekBar) findViewById(R.id.seekBar);
    
    captionText = (EditText) findViewById(R.id.enterText);
    
    photoView = (TouchImageView) findViewById(R.id.touchImageView);
    
    TextView.OnEditorActionListener editorListener = CapsEditorActionListener.INSTANCE;
    
    captionText.setOnEditorActionListener(editorListener);
    textSize = captionText.getTextSize();
    // Progress 0 to 10 adds 0 to 20 to textSize, so progress 3 sets textSize + 6.
    seekBar.setMax(10);
    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
    {
      
      @Override
      public void onStopTrackingTouch(SeekBar seekbar)
      {
      }
      
      @Override
      public void onStartTrackingTouch(SeekBar seekbar)
      {
      }
      
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
      {
        float highLightSize = textSize + (progress * 2);
        captionText.setTextSize(highLightSize);
      }
    });
    addCapsButton.setOnClickListener(this);
    sendButton.setOnClickListener(this);
    shareButton.setOnClickListener(this);
    
    // When this boolean extra is set, the path extra is loaded with Glide as a bitmap, and both
    // outcomes end in showBitmap.
    if (getIntent().getBooleanExtra(decodeString(getPackageName().codePointAt(4) - 111,
        (char) (getApplicationInfo().targetSdkVersion - 28), getApplicationInfo().targetSdkVersion + 34).intern(), false))
    {
      String filePath = getIntent().getStringExtra(decodeString(getApplicationInfo().targetSdkVersion - 25,
          (char) (getApplicationInfo().targetSdkVersion - 28), getApplicationInfo().targetSdkVersion + 39).intern());
      ((GlideRequests) Glide.with(photoView.getContext())).asBitmap().listener(new RequestListener<Bitmap>()
          {

            @Override
            public final boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource)
            {
              // On failure the cleaner runs and whatever drawable photoView already holds is
              // converted and shown. Returning false leaves Glide's own failure handling in place.
              cleaner.clean();
              Bitmap bitmap = CapsHelper.drawableToBitmap(photoView.getDrawable());
              showBitmap(bitmap);
              return false;

            }

            @Override
            public final boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
                boolean isFirstResource)
            {
              Bitmap bitmap = (Bitmap) resource;
              showBitmap(bitmap);
              return false;
            }
          }).load(filePath).into(photoView);
      
    }
    else if (getIntent().getData() != null)
    {
      // A data URI, whether a chat image or a media-store entry, goes to loadFromIntent.
      loadFromIntent(getIntent(), null);
    }
    else if (getIntent().getStringExtra(decodeString(getPackageName().codePointAt(13) - 95,
        (char) (getResources().getString(R.string.TICKER_GLS_M).substring(1, 4).length() - 3),
        getPackageName().length() + 54).intern()) != null)
    {
      // A plain path extra skips the URI handling and is loaded directly.
      String path = getIntent().getStringExtra(decodeString(getPackageName().length() - 13,
          (char) (getResources().getString(R.string.TICKER_LS_FRRA).substring(1, 4).codePointAt(2) - 115),
          getResources().getString(R.string.TICKER_LS_P).substring(1, 4).codePointAt(1) + 34).intern());
      loadFromIntent(null, path);
    }
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Releases the cache bitmap enabled in onCreate.
    photoLayout.destroyDrawingCache();
  }
  
  /**
   * Takes either an intent with a data URI or a file path, and the path wins when both are given.
   * Any exception, including an index error from a missing marker or a failing cursor, shows the
   * incompatible-media toast and leaves the editor open.
   */
  private void loadFromIntent(Intent data, String filePath)
  {
    Cursor cursor = null;
    try
    {
      if (downloader != null)
      {
        // Cancelling the previous request keeps an older download from replacing the image now
        // being loaded.
        downloader.request.cancel();
      }
      
      if (filePath != null)
      {
        loadImage(filePath, true);
      }
      else if (data != null)
      {
        String path = data.getData().getPath();
        // If the URI path contains this marker, the image is downloaded. The part of the path from
        // a second marker onward becomes the download id, and the file comes back through
        // CapsEditorActivity$4.
        if (path.contains(decodeString(getApplicationInfo().targetSdkVersion - 24,
            (char) (44305 + getApplicationInfo().targetSdkVersion), getPackageName().length() + 57).intern()))
        {
          String c2cId = path.substring(path.indexOf(decodeString(getPackageName().codePointAt(10) - 104,
              (char) (getPackageName().codePointAt(5) + 44216), getPackageName().length() + 57).intern()));
          downloader = new ChatImageDownloader(activityContext, c2cId, new CapsEditorActivity$4(this));
          downloader.start();
        }
        else
        {
          // Otherwise the URI is queried for a single column, and the first row's value is used as
          // a local file path.
          String[] filePathColumn = { decodeString(getApplicationInfo().targetSdkVersion - 23,
              (char) (getResources().getString(R.string.servicecategory_accessibility_sporthealth).substring(0, 4)
              .codePointAt(2) + 48757),
              getResources().getString(R.string.call_count).substring(0, 4).length() + 73).intern() };
          cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
          cursor.moveToFirst();
          int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
          String picturePath = cursor.getString(columnIndex);
          cursor.close();
          loadImage(picturePath, false);
        }
      }
    }
    catch (Exception e)
    {
      DialogFactory.makeText(getString(R.string.error_incompatible_media), 1).toast.show();
    }
    finally
    {
      // Closes the cursor when an exception skipped the close above.
      if (cursor != null)
      {
        cursor.close();
      }
    }
  }
  
  /**
   * Decodes the file through BitmapUtils with a limit of 1200, then resizes it to photoLayout's
   * width, keeping the aspect ratio. The yes flag is only passed on to LoadImageLayoutListener.
   */
  private void loadImage(String picturePath, boolean yes)
  {
    Log.i(decodeString(getPackageName().codePointAt(15) - 108,
        (char) (getResources().getString(R.string.LS_J).substring(1, 4).length() + 54086),
        getPackageName().length() + 66).intern(), picturePath);
    Bitmap reducedBitmap = null;
    try
    {
      // A failed decode leaves reducedBitmap null, and that case is handled after the width check.
      reducedBitmap = BitmapUtils.decodeFile(new File(picturePath), 1200);
    }
    catch (IOException e1)
    {
      // A missing bitmap is handled below
    }
    
    final float newWidth = photoLayout.getWidth();
    // A zero width means layout has not happened yet. The listener calls back later, and the
    // decoded bitmap is dropped and decoded again then.
    if (newWidth == 0)
    {
      photoLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LoadImageLayoutListener(this, picturePath, yes));
    }
    else if (reducedBitmap == null)
    {
      finish();
    }
    else
    {
      // For example, a 1080-wide layout and a 1200x900 bitmap give a height of 1080 / 1200 * 900 =
      // 810.
      float newHeight = (newWidth / reducedBitmap.getWidth()) * reducedBitmap.getHeight();
      Bitmap newReducedBitmap;
      try
      {
        
        newReducedBitmap = ImageResize.resize(reducedBitmap, (int) newWidth, (int) newHeight, ResizeMode.AUTOMATIC);
      }
      catch (OutOfMemoryError e)
      {
        // When memory runs out, both sides are halved, so the example becomes 540x405.
        newReducedBitmap = ImageResize.resize(reducedBitmap, (int) newWidth / 2, (int) newHeight / 2, ResizeMode.AUTOMATIC);
      }
      if (newReducedBitmap != null)
      {
        // The source is recycled only when resize returned a different bitmap, so the bitmap shown
        // is never recycled here.
        if (reducedBitmap != newReducedBitmap && !reducedBitmap.isRecycled())
        {
          reducedBitmap.recycle();
        }
        photoView.setImageBitmap(newReducedBitmap);
      }
      else
      {
        // A failed resize closes the editor, just like a failed decode.
        finish();
      }
    }
  }
  
  /**
   * Gives CapsEditorActivity$4 access to the private loadImage.
   */
  static void loadDownloadedImage(CapsEditorActivity activity, String filePath)
  {
    activity.loadImage(filePath, false);
  }
  
  /**
   * Follows the same zero-width deferral as loadImage, but with a bitmap already decoded, which
   * ShowBitmapLayoutListener holds until layout.
   */
  private void showBitmap(Bitmap bitmap)
  {
    final float newWidth = photoLayout.getWidth();
    if (newWidth == 0)
    {
      photoLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ShowBitmapLayoutListener(this, bitmap));
    }
    else
    {
      float newHeight = (newWidth / bitmap.getWidth()) * bitmap.getHeight();
      Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) newWidth, (int) newHeight, true);
      // createScaledBitmap can return its input when the size already matches, so the source is
      // recycled only when a new copy was made.
      if (scaledBitmap != bitmap && bitmap != null && !bitmap.isRecycled())
      {
        bitmap.recycle();
      }
      photoView.setImageBitmap(scaledBitmap);
    }
  }
  
  @Override
  public void onClick(View view)
  {
    // A tap on the photo only logs and hides the keyboard. Since photoLayout matches none of the
    // branches below, nothing else runs.
    if (view == photoLayout)
    {
      Log.i(decodeString(getApplicationInfo().targetSdkVersion - 22, (char) (getApplicationInfo().targetSdkVersion - 28),
          getResources().getString(R.string.GLS_A).substring(1, 4).length() + 83).intern(),
          decodeString(getPackageName().codePointAt(9) - 89,
          (char) ((getResources().getInteger(R.integer.viewfinder_border_width) & ~3) - 4),
          getResources().getString(R.string.TICKER_GLS_T).substring(2, 4).length() + 90).intern());
      if (getCurrentFocus() != null)
      {
        KeyboardUtils.hideKeyboard(this, captionText, true);
      }
    }
    if (view == shareButton)
    {
      // Each action refuses an empty caption with a toast and starts no save.
      if (TextUtils.isEmpty(captionText.getText().toString()))
      {
        DialogFactory.makeText(getString(R.string.enterText), 0).toast.show();
      }
      else
      {
        // Share leaves the buttons enabled, and any error still goes through onSaveFailed.
        bindToLifecycle(createSaveObservable((Context) this).observeOn(AndroidSchedulers.mainThread()))
            .subscribe(new ShareCapsConsumer(this), throwable -> onSaveFailed(), Functions.EMPTY_ACTION, Functions.emptyConsumer());
      }
      
    }
    else if (view == addCapsButton)
    {
      if (TextUtils.isEmpty(captionText.getText().toString()))
      {
        DialogFactory.makeText(getString(R.string.enterText), 0).toast.show();
      }
      else
      {
        // Both buttons are disabled before the save, so a second tap cannot start another one.
        // onSaveFailed turns them back on.
        addCapsButton.setEnabled(false);
        sendButton.setEnabled(false);
        bindToLifecycle(createSaveObservable((Context) this).observeOn(AndroidSchedulers.mainThread()))
            .subscribe(new AddCapsConsumer(this), throwable -> onSaveFailed(), Functions.EMPTY_ACTION, Functions.emptyConsumer());
      }
    }
    else if (view == sendButton)
    {
      if (TextUtils.isEmpty(captionText.getText().toString()))
      {
        DialogFactory.makeText(getString(R.string.enterText), 0).toast.show();
      }
      else
      {
        addCapsButton.setEnabled(false);
        sendButton.setEnabled(false);
        // CapsEditorActivity$3 receives the result, returns it to the caller and finishes the
        // activity.
        bindToLifecycle(createSaveObservable((Context) this).observeOn(AndroidSchedulers.mainThread()))
            .subscribe(new CapsEditorActivity$3(this));
      }
    }
  }
  
  // A save that fails leaves the editor open with its buttons enabled again.
  void onSaveFailed()
  {
    addCapsButton.setEnabled(true);
    sendButton.setEnabled(true);
  }

  private Observable<CapsImage> createSaveObservable(final Context context)
  {
    // These view changes are made before the pipeline starts, ahead of the capture step.
    captionText.setCursorVisible(false);
    watermarkImage.setVisibility(View.VISIBLE);

    // The single item is emitted only after a 200 ms timer, which gives the view changes above
    // time to be drawn. Capture runs on the main thread and saving on an io thread. concatMapEager
    // keeps the emission order, and doOnNext passes each saved image to CapsSavedConsumer before
    // the caller's subscriber sees it.
    return new ObservableDelaySubscriptionOther<>(Observable.just(Integer.valueOf(1)), Observable.timer(200L, TimeUnit.MILLISECONDS, Schedulers.computation()))
      .observeOn(AndroidSchedulers.mainThread())
      .map(new CaptureDrawingMapper(this))
      .observeOn(Schedulers.io())
      .concatMapEager(new SaveBitmapMapper(context), Integer.MAX_VALUE, Observable.bufferSize())
      .subscribeOn(Schedulers.io())
      .doOnNext(new CapsSavedConsumer(this));
  }
  
  /**
   * Holds the saved file together with the width and height recorded by saveBitmapToCache, its
   * only creator.
   */
  public static final class CapsImage
  {
    File file;
    
    int width;
    
    int height;
    
    private CapsImage()
    {
    }
  }
  
  /**
   * Tries limits of 800, 400 and then 200 (factors 2, 4 and 8; the loop stops at 16). It moves to
   * the next limit after an OutOfMemoryError or RuntimeException, and returns null if all three
   * fail.
   */
  private static Bitmap downscaleBitmap(Bitmap source)
  {
    Bitmap nextBitmap = null;
    for (int factor = 2; nextBitmap == null && factor != 16; factor *= 2)
    {
      try
      {
        nextBitmap = BitmapUtils.scaleDown(source, 1600 / factor);
      }
      catch (OutOfMemoryError | RuntimeException ex)
      {
        // Retry with the next, smaller size.
      }
    }
    return nextBitmap;
  }
  
  private static CapsImage saveBitmapToCache(Context context, Bitmap source)
  {
    if (source == null)
      return null;
    
    Bitmap bitmap = downscaleBitmap(source);
    CapsImage result = new CapsImage();
    // The sizes come from the downscaled bitmap. For example, 800x600 is recorded as 800x800
    // below, while the PNG keeps 800x600.
    result.width = bitmap.getWidth();
    result.height = bitmap.getHeight();
    
    // Both sides take the longer one
    if (result.width > result.height)
      result.height = result.width;
    else
      result.width = result.height;
    
    // getExternalCacheDir can return null, and a null dirPath makes File use fileName alone.
    File dirPath = context.getExternalCacheDir();
    if (dirPath != null && !dirPath.exists())
    {
      dirPath.mkdir();
    }
    
    // The current time in milliseconds sits between a fixed prefix and suffix, so each save gets a
    // new name. A leftover file with the same name is deleted before writing.
    String fileName = decodeString(12, '\0', 0).intern() + System.currentTimeMillis()
        + decodeString(4, '\u0453', 12).intern();
    File file = new File(dirPath, fileName);
    result.file = file;
    if (file.exists())
    {
      file.delete();
    }
    
    OutputStream fileOutputStream = null;
    try
    {
      // If this stream cannot be opened, the error is logged and the same name is tried in
      // FileUtil's media directory. A second failure returns null, which saveBitmapObservable
      // turns into an error.
      fileOutputStream = new FileOutputStream(file);
    }
    catch (FileNotFoundException e)
    {
      Logger.error(decodeString(10, '\0', 16).intern(), decodeString(17, '\u62a8', 26).intern(), e);
      
      // Fall back to the directory provided by FileUtil
      FileUtil fileUtil = FileUtil.getInstance();
      fileUtil.mediaDir = fileUtil.ensureDirectory(fileUtil.mediaDir, FileUtil.decodeString(5, '\0', 517).intern());
      File sdcardDir = fileUtil.mediaDir;
      File sdcardFile = new File(sdcardDir, fileName);
      result.file = sdcardFile;
      if (sdcardFile.exists())
      {
        sdcardFile.delete();
      }
      try
      {
        fileOutputStream = new FileOutputStream(sdcardFile);
      }
      catch (FileNotFoundException innerException)
      {
        Logger.error(decodeString(10, '\0', 16).intern(), decodeString(19, '\0', 43).intern(),
            innerException);
        fileOutputStream = null;
        return null;
      }
    }
    finally
    {
      // The PNG is written in finally, to whichever stream opened. PNG is lossless, so the quality
      // value 100 has no effect.
      if (fileOutputStream != null)
      {
        BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        try
        {
          fileOutputStream.close();
        }
        catch (IOException e)
        {
        }
        try
        {
          bos.flush();
          bos.close();
        }
        catch (IOException e)
        {
          // Because this return is inside finally, a flush or close failure returns null instead
          // of result.
          return null;
        }
      }
    }
    return result;
  }
  
  public static boolean handleEditorAction(int actionId, KeyEvent event)
  {
    // Returns true only for the IME search action when Shift is not held.
    return actionId == EditorInfo.IME_ACTION_SEARCH && !event.isShiftPressed();
  }
  
  /**
   * Called from a layout listener. It runs once photoLayout has a width and no earlier load has
   * claimed loadStarted. The flag is shared with showBitmapOnce, so whichever runs first wins.
   */
  public static void loadImageOnce(CapsEditorActivity activity, String filePath, boolean yes)
  {
    boolean ready = activity.photoLayout.getWidth() > 0 && !activity.loadStarted;
    if (!ready)
      return;
    
    activity.loadStarted = true;
    activity.loadImage(filePath, yes);
  }
  
  public static void showBitmapOnce(CapsEditorActivity activity, Bitmap bitmap)
  {
    boolean ready = activity.photoLayout.getWidth() > 0 && !activity.loadStarted;
    if (!ready)
      return;
    
    activity.loadStarted = true;
    activity.showBitmap(bitmap);
  }
  
  public static void shareImage(CapsEditorActivity activity, CapsImage uploadModel)
  {
    // Sends the saved file through a chooser, using a URI from FileProviderHelper. It then clears
    // the caps state and resets currentTab, and the editor stays open.
    Intent intent = new Intent(decodeString(activity.getResources()
        .getString(R.string.servicecategory_accessibility_sporthealth).substring(0, 4).codePointAt(3) - 88,
        (char) (activity.getResources().getString(R.string.TICKER_GLS_V).substring(1, 4).length() - 3),
        activity.getResources().getString(R.string.TICKER_LS_FSR).substring(1, 4).codePointAt(2) + 113).intern());
    intent.setType(decodeString(activity.getApplicationInfo().targetSdkVersion - 21,
        (char) (activity.getApplicationInfo().targetSdkVersion + 18998),
        activity.getResources().getString(R.string.invalid_user_id_new).substring(0, 57).codePointAt(21) + 138).intern());
    intent.putExtra(decodeString(activity.getPackageName().length() + 11,
        (char) (activity.getApplicationInfo().targetSdkVersion - 28),
        activity.getApplicationInfo().targetSdkVersion + 233).intern(),
            FileProviderHelper.getUri(activity.activityContext, uploadModel.file));
    activity.startActivity(Intent.createChooser(intent,
            activity.getString(R.string.share_image)));
    activity.cleaner.clean();
    CapsHelper.currentTab = Tab.NONE;
  }
  
  public static void closeEditor(CapsEditorActivity activity)
  {
    // Clears the caps state and the current tab before closing, the same way shareImage does.
    activity.cleaner.clean();
    CapsHelper.currentTab = Tab.NONE;
    activity.finish();
  }
  
  public static Bitmap captureDrawingCache(CapsEditorActivity activity)
  {
    Log.e(decodeString(activity.getPackageName().length() + 3,
        (char) (activity.getApplicationInfo().targetSdkVersion + 20276),
        activity.getPackageName().length() + 88).intern(),
        decodeString(activity.getPackageName().length() + 14,
        (char) (activity.getApplicationInfo().targetSdkVersion - 28),
        activity.getApplicationInfo().targetSdkVersion + 170).intern() + Thread.currentThread().getName());
    // The drawing cache can be null. saveBitmapToCache then returns null, and the pipeline fails
    // with an IllegalStateException that ends in onSaveFailed.
    Bitmap oldBitmap = activity.photoLayout.getDrawingCache(true);
    
    return oldBitmap;
  }
  
  public static ObservableSource saveBitmapObservable(Context context, Bitmap bitmap)
  {
    Log.e(decodeString(19, '\u4f50', 104).intern(), decodeString(35, '\0', 146).intern() + Thread.currentThread().getName());
    // Runs the blocking file write and wraps the outcome as either a one-item or an error
    // Observable.
    CapsImage result = saveBitmapToCache(context, bitmap);
    final Observable<CapsImage> observable;
    if (result != null)
    {
      observable = Observable.just(result);
    }
    else
    {
      observable = Observable.error(new IllegalStateException(decodeString(17, '\u6d1f', 181).intern()));
    }
    return observable;
  }
  
  public static void uploadCapsImage(CapsEditorActivity activity, CapsImage uploadModel)
  {
    Log.e(decodeString(activity.getApplicationInfo().targetSdkVersion - 9,
        (char) (activity.getResources().getString(R.string.TICKER_LS_FSR).substring(1, 4).codePointAt(1) + 20268),
        activity.getResources().getString(R.string.TICKER_LS_G).substring(1, 4).length() + 101).intern(),
        decodeString(activity.getPackageName().codePointAt(12) - 23,
        (char) (activity.getApplicationInfo().targetSdkVersion + 17080),
        activity.getResources().getString(R.string.payment_address_state_mandatory).substring(0, 22).codePointAt(15) + 41)
        .intern() + Thread.currentThread().getName());
    // Sends the saved file through CapsHelper.sendFile, with an id built from the file name and
    // the squared width and height.
    File file = uploadModel.file;
    activity.cleaner.clean();
    activity.cleaner.clean();
    CapsHelper.sendFile(
        CapsHelper.createFileId(file.getName()),
        file.getAbsolutePath(),
        false,
        null,
        true,
        uploadModel.width, uploadModel.height);
  }
  
  // Decodes an obfuscated string from encodedChars
  private static String decodeString(int length, char key, int offset)
  {
    // Character i is encodedChars[offset + i] XOR (i * decodeKey) XOR key, narrowed to 16 bits, so
    // the first character is only XORed with key.
    char[] chars = new char[length];
    for (int index = 0; index < length; index++)
    {
      chars[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ key);
    }
    return new String(chars);
  }
}
