/*
 * Lets the user adjust a photo's brightness and contrast with two seek bars and then save or reset
 * the result. onCreate wires both bars to one shared listener, shows the brightness bar first and
 * loads the image with Glide, bypassing both caches. The progress fields hold the slider
 * positions; applyAdjustments maps them to a contrast factor and a brightness offset, and
 * applyColorMatrix draws a recoloured copy of the bitmap. The save and reset actions run their
 * work as Observables whose subscriptions go into the shared disposables, so a reset can cancel
 * pending work before it starts its own.
 */
package com.sysabex.bip.ui.chat.gallery.edit.photo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sysabex.bip.R;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.stories.util.ImageLoadListener;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.theme.entity.ThemeConfig;
import com.sysabex.bip.ui.chat.gallery.edit.BaseMediaEditActivity;
import com.sysabex.bip.utils.TimeFormatter;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.glide.GlideRequests;

import io.reactivex.Observable;

@Deprecated
public class PhotoAdjustActivity extends BaseMediaEditActivity {

    /**
     * The numeric value gives NONE -1, BRIGHTNESS 0 and CONTRAST 1.
     */
    public enum ActiveFilterType {
        NONE(-1), BRIGHTNESS(0), CONTRAST(1);

        public final int value;

        ActiveFilterType(int value) {
            this.value = value;
        }
    }

    public ImageView imageView;
    public Bitmap originalBitmap;
    public SeekBar contrastSeekBar;
    public SeekBar brightnessSeekBar;
    public static final int DEFAULT_VALUE = 0;

    /**
     * Records which slider is showing; selectBrightness only switches when this differs from
     * BRIGHTNESS.
     */
    public ActiveFilterType activeFilter = ActiveFilterType.NONE;
    public View seekBarLayout;
    /**
     * Brightness slider position from 0 to 102, mapped to an offset of progress * 5 - 255. The
     * default of 51 gives 0.
     */
    public int brightnessProgress;
    /**
     * Contrast slider position from 0 to 10; the default of 5 maps to a factor of 1.0.
     */
    public int contrastProgress;
    public Animation fadeInAnimation;

    @Override
    public final String getToolbarTitle() {
        return getString(R.string.edit);
    }

    @Override
    public final void closeEditor() {
        finish();
    }

    @Override
    public final void onActionSelected(int actionItemId) {
        // Action ids other than 1 and 2 are ignored.
        switch (actionItemId) {
            case 1:
                // save the adjusted image
                setPanelVisible(1, false);
                // Both panels are hidden before saving starts.
                setPanelVisible(2, false);
                String uri = TimeFormatter.format(mediaItem.getFile());
                // A null result from the file formatter skips the save, so nothing is subscribed.
                if (uri != null) {
                    Observable observable =
                        com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.b.p(
                            Observable.fromCallable(new androidx.media3.datasource.PhotoAdjustCallable(this, uri, 27)));

                    // Adding the subscription to disposables lets a later reset cancel it through
                    // disposables.clear().
                    disposables.add(
                        applySchedulers(observable).subscribe(
                            new androidx.camera.camera2.interop.e(this, uri, 15))
                    );
                }
                break;

            case 2:
                // reset adjustments to their defaults
                Bitmap adjustedBitmap = originalBitmap;
                // Clearing first cancels any save or filter work still pending, so its result
                // cannot land after the reset.
                disposables.clear();
                // These are the neutral positions: 51 gives brightness 0 and 5 gives contrast 1.0,
                // which leaves the image unchanged.
                brightnessProgress = 51;
                contrastProgress = 5;
                brightnessSeekBar.setProgress(brightnessProgress);
                contrastSeekBar.setProgress(contrastProgress);
                // The filter is recomputed from originalBitmap, not from the on-screen image, so
                // earlier adjustments do not build up.
                Observable observable =
                    com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.b.B(
                        Observable.fromCallable(new androidx.media3.datasource.PhotoAdjustCallable(this, adjustedBitmap, 26)));
                disposables.add(
                    observable.subscribe(new FilterResultConsumer(this, 1)));

                break;
        }
    }

    /**
     * Synchronized so both progress fields are read consistently while a background callable runs.
     * A null bitmap is returned as null without filtering.
     */
    public final synchronized Bitmap applyAdjustments(Bitmap bitmap) {
        float adjustedContrast = 1.0f;
        AppLogger.debug("AdjustImageActivity",
            "setFilterProgress=>" + "contrast: " + (float) (contrastProgress <= 5
                ? contrastProgress * 0.2 : 1.0 + (contrastProgress - 5) * 1.8)
                + ", brightness: "
                + (float) (brightnessProgress * 5 - 255));

        if (bitmap != null) {
            // Contrast has two linear pieces. Positions 0 to 5 step by 0.2 to reach 1.0, and
            // positions above 5 step by 1.8. For example, position 7 gives 1.0 + 2 * 1.8 = 4.6,
            // and position 10 gives 10.0.
            if (contrastProgress <= 5) {
                adjustedContrast = (float) (contrastProgress * 0.2);
            } else {
                adjustedContrast = (float) (1.0 + (contrastProgress - 5) * 1.8);
            }
            // Brightness spans -255 to 255. For example, position 60 gives 60 * 5 - 255 = 45.
            bitmap = applyColorMatrix(bitmap, adjustedContrast,
                (float) ((brightnessProgress * 5) - 255));
        }

        return bitmap;
    }

    @Override
    public final int getStatusBarColor() {
        return R.attr.staticColorBlackOld;
    }

    /**
     * Set a contrast and a brightness value to a bitmap
     *
     * @param bitmap     input bitmap object.
     * @param contrast   A positive float value for contrast between 0.0 and 10.0
     *                   The default value is 1.0
     * @param brightness An integer value for brightness between -255 and 255
     *                   The default value is 0
     * @return New bitmap object
     */
    public static Bitmap applyColorMatrix(
        Bitmap bitmap, float contrast, float brightness) {
        // Each of red, green and blue is multiplied by contrast and shifted by brightness, while
        // alpha passes through unchanged. For example, a channel of 100 with contrast 1.0 and
        // brightness 45 becomes 145; Android clamps results to 0 through 255.
        ColorMatrix cm = new ColorMatrix(
            new float[] {
                contrast, 0, 0, 0, brightness,
                0, contrast, 0, 0, brightness,
                0, 0, contrast, 0, brightness,
                0, 0, 0, 1, 0});

        // A new bitmap with the same size and config receives the drawing, so the input bitmap is
        // left unmodified.
        Bitmap ret =
            Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

        Canvas canvas = new Canvas(ret);

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return ret;
    }

    public final void selectBrightness(int progressValue) {
        if (activeFilter != ActiveFilterType.BRIGHTNESS) {
            activeFilter = ActiveFilterType.BRIGHTNESS;
            ViewUtils.setViewVisible(true, brightnessSeekBar);
            ViewUtils.setViewVisible(false, contrastSeekBar);
            brightnessSeekBar.setProgress(progressValue);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_adjust);

        final Theme theme = ThemeManager.instance.currentTheme();

        SeekBarListener sbListener = new SeekBarListener(this, 0);

        imageView = (ImageView) findViewById(R.id.imageForAdjust);

        brightnessSeekBar = findViewById(R.id.brightnessSeekBar);
        brightnessSeekBar.setOnSeekBarChangeListener(sbListener);
        // A maximum of 102 makes progress * 5 - 255 cover exactly -255 to 255.
        brightnessSeekBar.setMax(102);

        contrastSeekBar = findViewById(R.id.contrastSeekBar);
        contrastSeekBar.setOnSeekBarChangeListener(sbListener);
        // A maximum of 10 makes the contrast mapping reach its upper end of 10.0.
        contrastSeekBar.setMax(10);

        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);

        seekBarLayout = findViewById(R.id.seekBarLayoutForAdjust);

        final View brightnessButton = findViewById(R.id.buttonBrightness);

        final TextView txtBrightnessButton =
            brightnessButton.findViewById(R.id.buttonBrightnessTxt);

        final View contrastButton = findViewById(R.id.buttonContrast);

        final TextView txtContrastButton =
            contrastButton.findViewById(R.id.buttonContrastTxt);

        // The brightness label starts highlighted because brightness is the slider shown first.
        txtBrightnessButton.setTextColor(theme.getColor(R.attr.themeOrange));
        txtContrastButton.setTextColor(
            theme.getColor(R.attr.themePopupPrimaryTextColor));

        if (seekBarLayout != null) {
            // The fade-in runs only when the layout was not already visible, so it does not
            // replay.
            if (seekBarLayout.getVisibility() != View.VISIBLE) {
                ViewUtils.setViewVisible(true, seekBarLayout);
                seekBarLayout.startAnimation(fadeInAnimation);
            }
        }

        // initial state
        brightnessProgress = 51;
        contrastProgress = 5;
        // The filter is reset to NONE right before selectBrightness, so that method's guard passes
        // and the brightness bar is actually shown.
        activeFilter = ActiveFilterType.NONE;

        selectBrightness(51);

        brightnessButton.setOnClickListener(
            new FilterButtonClickListener(this, txtBrightnessButton, txtContrastButton, 0));

        contrastButton.setOnClickListener(
            new FilterButtonClickListener(this, txtBrightnessButton, txtContrastButton, 1));

        setPanelVisible(2, true);
        // Glide skips both disk and memory caches, so each load of this url reads it afresh.
        String uri = mediaItem.getUrl();

        ((GlideRequests) Glide.with(this))
            .asBitmap()
            .load(uri)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .listener(new ImageLoadListener(this, 1))
            .into(imageView);

    }

    @Override
    public final ThemeConfig getThemeConfig() {
        return new ThemeConfig(R.attr.staticColorBlackOld, false);
    }
}
