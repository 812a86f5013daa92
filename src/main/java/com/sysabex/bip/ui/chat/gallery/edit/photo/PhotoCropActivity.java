/*
 * Opens uCrop's UCropActivity as a crop-only editor for the current media item, then reports the
 * result path back. On a fresh start it takes the output path from getSourcePath, builds source
 * and destination URIs, and fills an options bundle with themed colours, labels, five aspect-ratio
 * presets and PNG output. That screen is started for a result, and onActivityResult either returns
 * resultPath (RESULT_OK) or just closes. On recreation, resultPath is read back from the saved
 * state instead of starting the crop screen again, and onSaveInstanceState writes it.
 */
package com.sysabex.bip.ui.chat.gallery.edit.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.gallery.edit.BaseMediaEditActivity;
import com.yalantis.ucrop.UCropActivity;

import java.util.ArrayList;
import java.util.Arrays;

import com.yalantis.ucrop.model.AspectRatio;
import common.MediaItem;
import common.ThemeContext;
import o.ThemeManager;
import common.UCropBuilder;

public class PhotoCropActivity extends BaseMediaEditActivity {
    /**
     * Multiplied by each character's index inside decodeString; combined with encodedChars, it is
     * the only input the decoder reads besides its arguments.
     */
    private static long decodeKey = -7556386354859002005L;
    private static char[] encodedChars = {};
    /**
     * Both the crop destination and the value handed to returnResult, so the returned path is the
     * file uCrop was told to write.
     */
    private String resultPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingView.setVisibility(View.INVISIBLE);
        if (savedInstanceState != null) {
            // Returning here keeps a recreated activity from starting a second crop screen; the
            // result of the one already running still arrives in onActivityResult.
            this.resultPath = savedInstanceState.getString(decodeString(getResources().getString(R.string.service_is_not_available).substring(15, 16).length() + 14, (char) (getResources().getString(R.string.LS_T).substring(0, 4).length() + 49632), getPackageName().length() - 9).intern());
            return;
        }
        this.resultPath = getSourcePath();
        MediaItem mediaItem2 = this.mediaItem;
        // Uri.parse needs the full string, so a decoded prefix is joined in front of the raw
        // mediaItem.path.
        String sourcePath = new StringBuilder().append(MediaItem.decodeString(new char[]{}).intern()).append(mediaItem2.path).toString();
        String targetPath = new StringBuilder().append(decodeString(getResources().getString(R.string.otp_service_prod_jid).substring(0, 47).codePointAt(17) - 42, (char) (getResources().getString(R.string.TICKER_GLS_S).substring(1, 4).codePointAt(2) + 64267), getPackageName().length() - 16).intern()).append(this.resultPath).toString();
        ThemeContext themeContext = ThemeManager.getInstance().themeContext;
        Uri fromFile = Uri.parse(sourcePath);
        Uri destination = Uri.parse(targetPath);
        UCropBuilder uCropBuilder = new UCropBuilder(fromFile, destination);
        UCropBuilder.Options options = new UCropBuilder.Options();
        // Bottom controls stay visible, cropping is on and rotation is off, which sets this screen
        // apart from the rotate editor.
        options.bundle.putBoolean("com.yalantis.ucrop.HideBottomControls", false);
        options.bundle.putBoolean("com.yalantis.ucrop.CropEnabled", true);
        options.bundle.putBoolean("com.yalantis.ucrop.RotateEnabled", false);
        int color = themeContext.getColor(R.attr.staticColorBlack);
        options.bundle.putInt("com.yalantis.ucrop.ToolbarColor", color);
        String string = getString(R.string.edit);
        options.bundle.putString("com.yalantis.ucrop.UcropToolbarTitleText", string);
        int color2 = themeContext.getColor(R.attr.themeHeaderTitleColor);
        options.bundle.putInt("com.yalantis.ucrop.UcropTitleColor", color2);
        String string2 = getString(R.string.base_media_edit_done);
        options.bundle.putString("com.yalantis.ucrop.UcropToolbarSaveText", string2);
        int color3 = themeContext.getColor(R.attr.themeHeaderContentColor);
        options.bundle.putInt("com.yalantis.ucrop.UcropSaveButtonColor", color3);
        String string3 = getString(R.string.reset);
        options.bundle.putString("com.yalantis.ucrop.UcropToolbarResetText", string3);
        int color4 = themeContext.getColor(R.attr.themeHeaderContentColor);
        options.bundle.putInt("com.yalantis.ucrop.UcropResetButtonColor", color4);
        options.bundle.putInt("com.yalantis.ucrop.UcropToolbarCancelDrawable", R.drawable.ic_back_arrow);
        int color5 = themeContext.getColor(R.attr.staticColorBlack);
        options.bundle.putInt("com.yalantis.ucrop.StatusBarColor", color5);
        int color6 = themeContext.getColor(R.attr.themeMediaEditPrimaryColor);
        options.bundle.putInt("com.yalantis.ucrop.UcropColorWidgetActive", color6);
        // The two labelled entries are both 0:0, so only their text tells them apart; the three
        // unlabelled ones are fixed 1:1, 4:3 and 16:9 ratios.
        AspectRatio[] aspectRatios = {new AspectRatio(getString(R.string.free).toUpperCase(), 0.0f, 0.0f), new AspectRatio(getString(R.string.original).toUpperCase(), 0.0f, 0.0f), new AspectRatio((String) null, 1.0f, 1.0f), new AspectRatio((String) null, 4.0f, 3.0f), new AspectRatio((String) null, 16.0f, 9.0f)};
        // Index 0 preselects the first entry, the one labelled with R.string.free.
        options.bundle.putInt("com.yalantis.ucrop.AspectRatioSelectedByDefault", 0);
        options.bundle.putParcelableArrayList("com.yalantis.ucrop.AspectRatioOptions", new ArrayList<>(Arrays.asList(aspectRatios)));
        options.bundle.putBoolean("com.yalantis.ucrop.FreeStyleCrop", true);
        // The format goes into the bundle by enum name, here "PNG".
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        options.bundle.putString("com.yalantis.ucrop.CompressionFormatName", format.name());
        int i = themeContext.themeId;
        options.bundle.putInt("com.yalantis.ucrop.ThemeId", i);
        int color7 = themeContext.getColor(R.attr.staticColorBlack);
        options.bundle.putInt("com.yalantis.ucrop.NavigationBarColor", color7);
        // The options must be merged into the builder's bundle before putExtras copies it into the
        // intent, or the crop screen would start with none of these settings.
        uCropBuilder.options.putAll(options.bundle);
        uCropBuilder.intent.setClass(this, UCropActivity.class);
        uCropBuilder.intent.putExtras(uCropBuilder.options);
        // requestCode is not checked in onActivityResult, so 101 only labels this launch.
        startActivityForResult(uCropBuilder.intent, 101);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(decodeString(getApplicationInfo().targetSdkVersion - 13, (char) (getApplicationInfo().targetSdkVersion + 49608), getResources().getString(R.string.TICKER_GLS_V).substring(1, 4).codePointAt(0) - 42).intern(), this.resultPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Any code other than RESULT_OK, such as a cancel, closes the activity without returning a
        // path; the returned Intent is never read.
        if (resultCode != RESULT_OK) {
            finish();
        } else {
            returnResult(this.resultPath);
            finish();
        }
    }

    @Override
    public final String onWarmSwapComplete() {
        return context.getString(R.string.edit);
    }

    @Override
    public final void cancelEdit() {
        finish();
    }

    // Decodes an obfuscated string from the encoded character table.
    private static String decodeString(int length, char key, int offset) {
        char[] result = new char[length];
        int i = 0;
        while (i < length) {
            // Each output char is encodedChars[offset + i] XOR (i * decodeKey) XOR key, cut to 16
            // bits; at i = 0 the product is 0, so the first char is just encodedChars[offset] XOR
            // key.
            result[i] = (char) ((encodedChars[offset + i] ^ (i * decodeKey)) ^ key);
            i++;
        }
        return new String(result);
    }

    @Override
    public final void onToolSelected(int position) {
    }
}
