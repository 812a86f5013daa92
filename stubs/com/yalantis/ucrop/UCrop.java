package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.yalantis.ucrop.model.AspectRatio;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for uCrop's request builder (the uCrop library is served by no registry): of(source, destination), the
 * options as uCrop's extras, and start, which opens the crop screen stand-in (UCropActivity) for the fragment's result.
 */
public class UCrop {
    public static final int REQUEST_CROP = 69;

    private final Intent intent = new Intent();
    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(UCropActivity.EXTRA_INPUT_URI, source);
        extras.putParcelable(UCropActivity.EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.bundle);
        return this;
    }

    public void start(Context context, Fragment fragment) {
        intent.setClass(context, UCropActivity.class);
        intent.putExtras(extras);
        fragment.startActivityForResult(intent, REQUEST_CROP);
    }

    /** The crop screen's settings under uCrop's extra names. */
    public static class Options {
        private static final String PREFIX = "com.yalantis.ucrop.";
        final Bundle bundle = new Bundle();

        public void setHideBottomControls(boolean hide) {
            bundle.putBoolean(PREFIX + "HideBottomControls", hide);
        }

        public void setCropEnabled(boolean enabled) {
            bundle.putBoolean(PREFIX + "CropEnabled", enabled);
        }

        public void setRotateEnabled(boolean enabled) {
            bundle.putBoolean(PREFIX + "RotateEnabled", enabled);
        }

        public void setToolbarColor(int color) {
            bundle.putInt(PREFIX + "ToolbarColor", color);
        }

        public void setToolbarTitle(String title) {
            bundle.putString(PREFIX + "UcropToolbarTitleText", title);
        }

        public void setToolbarSaveText(String text) {
            bundle.putString(PREFIX + "UcropToolbarSaveText", text);
        }

        public void setToolbarResetText(String text) {
            bundle.putString(PREFIX + "UcropToolbarResetText", text);
        }

        public void setToolbarCancelDrawable(int drawable) {
            bundle.putInt(PREFIX + "UcropToolbarCancelDrawable", drawable);
        }

        public void setStatusBarColor(int color) {
            bundle.putInt(PREFIX + "StatusBarColor", color);
        }

        public void setActiveWidgetColor(int color) {
            bundle.putInt(PREFIX + "UcropColorWidgetActive", color);
        }

        /**
         * Unlike uCrop, which throws an IllegalArgumentException when selectedByDefault is not
         * below the number of ratios, this stub stores any index without checking it.
         */
        public void setAspectRatioOptions(int selectedByDefault, AspectRatio... ratios) {
            bundle.putInt(PREFIX + "AspectRatioSelectedByDefault", selectedByDefault);
            bundle.putParcelableArrayList(PREFIX + "AspectRatioOptions", new ArrayList<>(Arrays.asList(ratios)));
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
            bundle.putBoolean(PREFIX + "FreeStyleCrop", enabled);
        }

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            bundle.putString(PREFIX + "CompressionFormatName", format.name());
        }
    }
}
