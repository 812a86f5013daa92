/*
 * Opens uCrop's UCropActivity as a rotate-only editor for the current media item and reports the
 * chosen output path back. On a fresh start it takes resultPath from getSourcePath, builds source
 * and destination URIs, fills a themed options bundle with PNG output and starts the screen for a
 * result. When the activity is recreated, resultPath is restored from saved state rather than
 * starting rotation again. onActivityResult returns resultPath only on RESULT_OK and closes the
 * activity in every case.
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

import common.MediaItem;
import common.ThemeContext;
import o.ThemeManager;
import common.UCropBuilder;

public class PhotoRotateActivity extends BaseMediaEditActivity {
    /**
     * XORed into every decoded character after the per-string key step in decodeString.
     */
    private static long decodeKey = -3499699454292937078L;
    /**
     * Used as the rotate destination and as the path returned on RESULT_OK; onSaveInstanceState
     * keeps it across recreation.
     */
    private String resultPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingView.setVisibility(View.INVISIBLE);
        if (savedInstanceState == null) {
            // The same path later goes to returnResult, so the file uCrop writes is the one
            // reported back.
            this.resultPath = getSourcePath();
            MediaItem mediaItem2 = this.mediaItem;
            String sourcePath = new StringBuilder().append(MediaItem.decodeString(new char[]{}).intern()).append(mediaItem2.path).toString();
            String targetPath = new StringBuilder().append(decodeString(new char[]{}).intern()).append(this.resultPath).toString();
            ThemeContext themeContext = ThemeManager.getInstance().themeContext;
            Uri fromFile = Uri.parse(sourcePath);
            Uri destination = Uri.parse(targetPath);
            UCropBuilder uCropBuilder = new UCropBuilder(fromFile, destination);
            UCropBuilder.Options options = new UCropBuilder.Options();
            // Cropping is off and rotation is on, and unlike the crop editor no aspect-ratio
            // presets are supplied.
            options.bundle.putBoolean("com.yalantis.ucrop.HideBottomControls", false);
            options.bundle.putBoolean("com.yalantis.ucrop.CropEnabled", false);
            options.bundle.putBoolean("com.yalantis.ucrop.RotateEnabled", true);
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
            options.bundle.putBoolean("com.yalantis.ucrop.FreeStyleCrop", true);
            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
            options.bundle.putString("com.yalantis.ucrop.CompressionFormatName", format.name());
            int i = themeContext.themeId;
            options.bundle.putInt("com.yalantis.ucrop.ThemeId", i);
            int color7 = themeContext.getColor(R.attr.staticColorBlack);
            options.bundle.putInt("com.yalantis.ucrop.NavigationBarColor", color7);
            // The merge has to happen before putExtras copies the builder's bundle into the
            // intent.
            uCropBuilder.options.putAll(options.bundle);
            uCropBuilder.intent.setClass(this, UCropActivity.class);
            uCropBuilder.intent.putExtras(uCropBuilder.options);
            // Request code 102 is not checked in onActivityResult; any result is handled the same
            // way.
            startActivityForResult(uCropBuilder.intent, 102);
            return;
        }
        // Only a recreated activity reaches this line, and it restores the path without starting
        // the rotate screen again.
        this.resultPath = savedInstanceState.getString(decodeString(new char[]{}).intern());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(decodeString(new char[]{}).intern(), this.resultPath);
    }

    @Override
    public final String onWarmSwapComplete() {
        return context.getString(R.string.edit);
    }

    @Override
    public final void cancelEdit() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // A non-OK result closes the activity without a path; the returned Intent is never read.
        if (resultCode != RESULT_OK) {
            finish();
        } else {
            returnResult(this.resultPath);
            finish();
        }
    }

    // Decodes an obfuscated string; the first character is the per-string key.
    private static String decodeString(char[] encoded) {
        // The first element is the key and is left out of the output, so an array of n chars
        // yields n - 1 chars.
        char key = encoded[0];
        char[] result = new char[encoded.length - 1];
        for (int i = 1; i < encoded.length; i++) {
            // Input index i goes to output index i - 1; the long XOR with decodeKey is cut to its
            // low 16 bits by the char cast.
            result[i - 1] = (char) ((encoded[i] ^ (i * key)) ^ decodeKey);
        }
        return new String(result);
    }

    @Override
    public final void onToolSelected(int position) {
    }
}
