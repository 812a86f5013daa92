/*
 * Lets the user tune the brightness and contrast of one image file and writes the result to a
 * destination path. The image is loaded into the view and also kept as imgBitmap. Two seek bars
 * sit behind tabs, with one visible at a time, and both feed onProgressChanged. That filters
 * imgBitmap inside an Observable job and shows the output. Each run rebuilds from the unfiltered
 * bitmap using both stored progress values, so the two effects combine rather than pile up.
 * mShowLoader drives the options menu, showing a spinner while loading or saving and reset and
 * save otherwise; save writes the bitmap on screen, sets the result and finishes.
 */
package com.sysabex.bip.ui.chat.gallery.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.Toast;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.biputil.ui.base.components.BipSeekBar;
import com.sysabex.biputil.ui.base.components.BipTextView;
import com.sysabex.biputil.ui.base.components.BipToolbar;

import java.util.concurrent.Callable;

import androidx.core.content.ContextCompat;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.BooleanSubscriber;
import io.reactivex.disposables.Disposable;
import unnamed.ExceptionLogger;
import unnamed.ImageFilters;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import androidx.annotation.Nullable;
import io.reactivex.Observable;
import unnamed.RxSchedulers;
import androidx.annotation.WorkerThread;

/**
 * Screen for adjusting the brightness and contrast of one image. The image comes from
 * EXTRA_OPTIONAL_SELECTED_PATH and the result is written to EXTRA_DESTINATION_PATH. After the save
 * callback runs, RESULT_OK is set if the save succeeded (RESULT_CANCELED otherwise) and the activity
 * finishes.
 */
public class AdjustImageActivity extends BaseFragmentActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Brightness bar range is 0..102. getBrightnessLevelFromProgress maps it as progress*5-255, so
     * 0 gives -255, 51 gives 0 and 102 gives 255.
     */
    private static final int MAX_BRIGHTNESS_VALUE = 102;
    /**
     * Contrast bar range is 0..10. getContrastLevelFromProgress maps it with two slopes to levels
     * from 0.0 to 10.0.
     */
    private static final int MAX_CONTRAST_VALUE = 10;
    private static final String TAG = "AdjustImageActivity";
    /**
     * Stays NONE until filterInit selects brightness; while it is NONE, applyFilter ignores every
     * bar change.
     */
    private ActiveFilterType activeFilterType = ActiveFilterType.NONE;
    private BipSeekBar brightnessSeekBar;
    private BipSeekBar contrastSeekBar;
    private BipImageView imageViewAdjust;
    private Animation fadeInAnim;
    private View seekBarLayout;
    /**
     * True while the image is loading or a save is running. It starts true, so the menu shows only
     * the spinner until the load listener clears it.
     */
    private boolean mShowLoader = true;
    private CompositeDisposable filterDisposables;
    /**
     * Last progress values applied to the image, with defaults 51 and 5. They are written inside
     * setFilterProgress during the filter job, and applyFilter reads them to decide whether a move
     * is big enough.
     */
    private int brightnessProgress;
    private int contrastProgress;
    private int mToolbarWidgetColor;
    /**
     * Unfiltered bitmap from the loader, and every filter and reset starts from it. It is null
     * until the load succeeds.
     */
    private Bitmap imgBitmap;
    private String destinationPath;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_adjust_image);
        filterDisposables = new CompositeDisposable();
        imageViewAdjust = findViewById(R.id.imageViewAdjust);
        
        Intent i = getIntent();
        String photoPath;
        // Without extras no image is requested, so mShowLoader never clears and save and reset
        // stay unavailable.
        if (i.getExtras() != null) {
            photoPath = i.getExtras().getString("EXTRA_OPTIONAL_SELECTED_PATH");
            destinationPath = i.getExtras().getString("EXTRA_DESTINATION_PATH");
            // The load is asynchronous, so setupViews below runs before the bitmap arrives.
            handleImage(Uri.parse("file://" + photoPath));
        }

        setupViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        MenuItem item = menu.findItem(R.id.menu_item_progress);
        Drawable drawable = item.getIcon();

        if (drawable != null) {
            try {
                // mutate gives this icon its own state, so the tint does not reach other users of
                // the same drawable. The tint color is read in setupViews.
                drawable.mutate();
                drawable.setColorFilter(mToolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);
                item.setIcon(drawable);
            } catch (IllegalStateException e) {
                ExceptionLogger.log(e);
            }

            ((Animatable) item.getIcon()).start();
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs again after each supportInvalidateOptionsMenu. While mShowLoader is true, reset is
        // disabled, save is hidden and the progress icon is shown.
        menu.findItem(R.id.menu_item_reset).setEnabled(!mShowLoader);
        menu.findItem(R.id.menu_item_save).setVisible(!mShowLoader);
        menu.findItem(R.id.menu_item_progress).setVisible(mShowLoader);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_reset) {
            // Reset becomes enabled only after the load has set imgBitmap.
            resetImage(imgBitmap);
        }
        else if (item.getItemId() == R.id.menu_item_save) {
            saveImage();
        }
        else if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Disposing the pending filter and save jobs stops their callbacks from touching views or
        // finishing after the activity is gone.
        filterDisposables.dispose();
        super.onDestroy();
    }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
    // Both bars share this listener, and only the bar of the active filter is applied. Calls to
    // setProgress from code end up here too.
    if (seekBar != (activeFilterType == ActiveFilterType.CONTRAST ? contrastSeekBar : brightnessSeekBar)) {
      return;
    }
    applyFilter(progress);
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }
  
  private void setupViews() {

    mToolbarWidgetColor = ContextCompat.getColor(this, R.color.toolbar_widget_color);
    brightnessSeekBar = findViewById(R.id.seekbar_brightness);
    // Both bars use this activity as their listener, and onProgressChanged decides which one
    // counts.
    brightnessSeekBar.setOnSeekBarChangeListener(this);
    brightnessSeekBar.setMax(MAX_BRIGHTNESS_VALUE);

    contrastSeekBar = findViewById(R.id.seekbar_contrast);
    contrastSeekBar.setOnSeekBarChangeListener(this);
    contrastSeekBar.setMax(MAX_CONTRAST_VALUE);

    fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
    seekBarLayout = findViewById(R.id.layout_seekbar);

    setupAppBar();

    View brightnessTabContainer = findViewById(R.id.tab_container_brightness);
    final BipTextView brightnessTab = brightnessTabContainer.findViewById(R.id.text_tab_brightness);
    View contrastTabContainer = findViewById(R.id.tab_container_contrast);
    final BipTextView contrastTab = contrastTabContainer.findViewById(R.id.text_tab_contrast);

    brightnessTab.setTextColor(getResources().getColor(R.color.tab_selected_text));
    contrastTab.setTextColor(getResources().getColor(R.color.tab_unselected_text));

    displaySeekBarLayout();

    // filterInit must run after the bars are found, because it calls setProgress on the brightness
    // bar.
    filterInit();

    brightnessTabContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        brightnessTab.setTextColor(getResources().getColor(R.color.tab_selected_text));
        contrastTab.setTextColor(getResources().getColor(R.color.tab_unselected_text));

        // Passes the stored value so the bar returns to where it was left. Nothing happens if
        // brightness is already active.
        switchFilterToBrightness(brightnessProgress);
      }
    });

    contrastTabContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        contrastTab.setTextColor(getResources().getColor(R.color.tab_selected_text));
        brightnessTab.setTextColor(getResources().getColor(R.color.tab_unselected_text));

        switchFilterToContrast(contrastProgress);
      }
    });
  }

  private void setupAppBar() {

    setStatusBarColor(getResources().getColor(R.color.toolbar));

    BipToolbar toolbar = findViewById(com.google.android.gms.R.id.toolbar);
    final Drawable backArrowDrawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white).mutate();
    backArrowDrawable.setColorFilter(mToolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);
    toolbar.setNavigationIcon(backArrowDrawable);
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayShowTitleEnabled(false);
    }
  }

  private void saveImage() {
    // Shows the spinner and hides save and reset while the file is written.
    mShowLoader = true;
    supportInvalidateOptionsMenu();
    // Saves the bitmap the view currently holds, which is the latest filter output once any filter
    // has run.
    Bitmap bitmap = ((BitmapDrawable) imageViewAdjust.getDrawable()).getBitmap();
    savePhoto(destinationPath, bitmap);
  }

  public enum ActiveFilterType {
    NONE(-1), BRIGHTNESS(0), CONTRAST(1);
    public final int value;

    ActiveFilterType(int value) {
      this.value = value;
    }
  }

  private void filterInit() {
    // The stored values are set before switching. The setProgress(51) inside
    // switchFilterToBrightness then reaches applyFilter with a difference of 0 and runs no filter.
    brightnessProgress = 51;
    contrastProgress = 5;
    activeFilterType = ActiveFilterType.NONE;
    switchFilterToBrightness(brightnessProgress);
  }

  private float getBrightnessLevelFromProgress() {
    // Integer math before the float return; for example, progress 56 gives 56*5-255 = 25.
    return brightnessProgress * 5 - 255;
  }

  private float getContrastLevelFromProgress() {
    float contrastLevel = 0;
    // There are two slopes around the default 5. From 0 to 5 the level rises by 0.2 per step to
    // reach 1.0, and above 5 by 1.8 per step. So 3 gives 0.6, 5 gives 1.0 and 10 gives 10.0.
    if (contrastProgress <= 5) {
      contrastLevel += contrastProgress * 0.2;
    } else {
      contrastLevel += 1.0 + (contrastProgress - 5) * 1.8;
    }
    return contrastLevel;
  }

  private void switchFilterToBrightness(int brightnessProgress) {
    if (activeFilterType != ActiveFilterType.BRIGHTNESS) {
      // The type is set before setProgress so that the callback it triggers passes the active-bar
      // check. A bar only calls back when the new value differs from its current one.
      activeFilterType = ActiveFilterType.BRIGHTNESS;
      brightnessSeekBar.setVisibility(View.VISIBLE);
      contrastSeekBar.setVisibility(View.GONE);
      this.brightnessSeekBar.setProgress(brightnessProgress);
    }
  }

  private void switchFilterToContrast(int contrastProgress) {
    if (activeFilterType != ActiveFilterType.CONTRAST) {
      activeFilterType = ActiveFilterType.CONTRAST;
      brightnessSeekBar.setVisibility(View.GONE);
      contrastSeekBar.setVisibility(View.VISIBLE);
      this.contrastSeekBar.setProgress(contrastProgress);
    }
  }

  /**
   * Runs inside the filter job. It records the new progress for the given type, then applies both
   * current levels to the source, so a contrast change keeps the brightness already chosen. It is
   * synchronized on the activity, so two jobs cannot update the fields and filter at the same
   * time. It returns null for a null source, and the caller turns that into an error.
   */
  @Nullable
  @WorkerThread
  private synchronized Bitmap setFilterProgress(final Bitmap sourceBitmap, int progress, ActiveFilterType filterType) {
    switch (filterType) {
      case BRIGHTNESS:
        Log.d(TAG, "setFilterProgress=>change brightness from: " + brightnessProgress + ", to: " + progress);
        brightnessProgress = progress;
        break;
      case CONTRAST:
        Log.d(TAG, "setFilterProgress=>change contrast from: " + contrastProgress + ", to: " + progress);
        contrastProgress = progress;
        break;
    }

    Log.d(TAG, "setFilterProgress=>contrast: " + getContrastLevelFromProgress() + ", brightness: " + getBrightnessLevelFromProgress());
    return sourceBitmap != null ? ImageFilters.adjust(sourceBitmap, getContrastLevelFromProgress(), getBrightnessLevelFromProgress()) : null;
  }

  private void handleImage(final Uri sourceUri) {
    // The memory cache is skipped because the bitmap is kept in imgBitmap anyway. Returning false
    // from either callback lets the request go on to its target, so the loaded bitmap is shown in
    // imageViewAdjust.
    ImageLoader.with(this).asBitmap().load(sourceUri).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).listener(new ImageLoadListener<Bitmap>() {
      @Override
      public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        mShowLoader = false;
        supportInvalidateOptionsMenu();
        // On failure the screen closes without setting a result.
        Toast.makeText(mContext, R.string.toast_image_open_failed, Toast.LENGTH_LONG).show();
        finish();
        return false;
      }

      @Override
      public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        imgBitmap = resource;
        mShowLoader = false;
        supportInvalidateOptionsMenu();
        return false;
      }
    }).into(imageViewAdjust);
  }
  private void setStatusBarColor(int color) {
    // The status bar color call needs Lollipop, so older versions keep their default bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window w = getWindow();
      if (w != null) {
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(color);
      }
    }
  }

  private void displaySeekBarLayout() {
    // Fades in only on the first show; a layout that is already visible is left alone.
    if (seekBarLayout != null && seekBarLayout.getVisibility() != View.VISIBLE) {
      seekBarLayout.setVisibility(View.VISIBLE);
      seekBarLayout.startAnimation(fadeInAnim);
    }
  }

  private void applyFilter(int progress) {
      if (activeFilterType == ActiveFilterType.NONE) {
          return;
      }

      if (activeFilterType == ActiveFilterType.BRIGHTNESS) {
        // Small moves are skipped: brightness needs 5 steps (25 brightness levels) from the stored
        // value and contrast needs 1. For example, with 51 stored, a bar at 54 does nothing and 56
        // filters and stores 56. The stored value changes only when the job runs, so moves made
        // before then still compare against the older value.
        if (Math.abs(brightnessProgress - progress) >= 5) {
          Log.d(TAG, "onProgressChanged=>process filter");

          filterProgress(imgBitmap, progress);
        }
      }
      else {
        if (activeFilterType == ActiveFilterType.CONTRAST) {
          if (Math.abs(contrastProgress - progress) >= 1) {
            Log.d(TAG, "onProgressChanged=>process filter");

            filterProgress(imgBitmap, progress);
          }
        }
      }
  }

  @WorkerThread
  private synchronized static Bitmap resetFilters(final Bitmap sourceBitmap, float contrastLevel, float brightnessLevel) {
    Log.d(TAG, "resetFilters=>contrast: " + contrastLevel + ", brightness: " + brightnessLevel);
    return sourceBitmap != null ? ImageFilters.adjust(sourceBitmap, contrastLevel, brightnessLevel) : null;
  }

  private void resetImage(final Bitmap originalBitmap) {
    // Drops any pending filter job so that an older result cannot land after the reset.
    filterDisposables.clear();

    // The fields are reset before the bars, so the setProgress calls reach applyFilter with a
    // difference of 0 and start no filter job.
    brightnessProgress = 51;
    contrastProgress = 5;
    brightnessSeekBar.setProgress(brightnessProgress);
    contrastSeekBar.setProgress(contrastProgress);

    Observable<Bitmap> observable = Observable.fromCallable(new Callable<Bitmap>() {

      @Override
      public Bitmap call() throws Exception {
        return filteredBitmap();
      }

      public Bitmap filteredBitmap() throws Exception {
        // The levels come from the fields just reset: contrast 1.0 and brightness 0.
        Bitmap resultBitmap = resetFilters(originalBitmap, getContrastLevelFromProgress(), getBrightnessLevelFromProgress());
        if (resultBitmap == null) {
          throw new NullPointerException("Bitmap filter exception");
        }
        return resultBitmap;
      }

    });

    observable = RxSchedulers.applyIoToMain(observable);

    filterDisposables.add((Disposable) observable.subscribeWith(new BooleanSubscriber() {
      @Override
      public void onNext(final Object o) {
        display((Bitmap) o);
      }

      public void display(Bitmap filteredBitmap) {
        imageViewAdjust.setImageBitmap(filteredBitmap);

        // The seek bars moved while resetting, so reset again
        if (brightnessProgress != 51 || contrastProgress != 5) {
          resetImage(originalBitmap);
        }
      }
    }));
  }

  private void filterProgress(final Bitmap sourceBitmap, final int progress) {
    // Captured now, so a tab switch before the job runs cannot change which progress field it
    // writes.
    final ActiveFilterType filterType = activeFilterType;
    // Disposes every job held in the composite, so only the bitmap of the latest request is shown.
    filterDisposables.clear();

    Observable<Bitmap> observable = Observable.fromCallable(new Callable<Bitmap>() {

      @Override
      public Bitmap call() throws Exception {
        return filteredBitmap();
      }

      public Bitmap filteredBitmap() throws Exception {
        Bitmap resultBitmap = setFilterProgress(sourceBitmap, progress, filterType);
        if (resultBitmap == null) {
          throw new NullPointerException("Bitmap filter exception");
        }
        return resultBitmap;
      }

    });

    observable = RxSchedulers.applyIoToMain(observable);

    filterDisposables.add((Disposable) observable.subscribeWith(new BooleanSubscriber() {
      @Override
      public void onNext(final Object o) {
        display((Bitmap) o);
      }

      public void display(Bitmap filteredBitmap) {
        imageViewAdjust.setImageBitmap(filteredBitmap);
      }
    }));
  }
  
  private void savePhoto(final String path, final Bitmap bitmap) {
    Observable<Boolean> observable = Observable.fromCallable(new Callable<Boolean>() {

      @Override
      public Boolean call() throws Exception {
        return savedResult();
      }

      public Boolean savedResult() throws Exception {
        // The boolean from ImageFilters.save becomes the result that handleSaved receives.
        return ImageFilters.save(path, bitmap);
      }

    });

    observable = RxSchedulers.applySingleToMain(observable);

    filterDisposables.add((Disposable) observable.subscribeWith(new BooleanSubscriber() {
      @Override
      public void onNext(final Object o) {
        handleSaved((Boolean) o);
      }

      // RESULT_OK is set only when save returned true.
      public void handleSaved(Boolean result) {
        super.onNext(result);
        mShowLoader = false;
        supportInvalidateOptionsMenu();
        setResult(Boolean.TRUE.equals(result) ? RESULT_OK : RESULT_CANCELED);
        finish();
      }
    }));
  }
}
