package com.sysabex.bip.ui.settings.wallpaper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.lifecycle.Observer;

/**
 * The cropper's states: the decoded photo is shown in the cropper, its frame fixed to the screen's proportions
 * (width x height); once the crop is saved (the view model's croppedPath) its path goes back to the wallpaper screen.
 */
public final class ChatWallpaperStateObserver implements Observer<ChatWallpaperUiState> {
    private final ChatWallpaperCropperActivity activity;
    private final int width;
    private final int height;

    public ChatWallpaperStateObserver(ChatWallpaperCropperActivity activity, int width, int height) {
        this.activity = activity;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onChanged(ChatWallpaperUiState state) {
        if (state instanceof ChatWallpaperUiState.Success) {
            String cropped = activity.viewModel.getCroppedPath();
            if (cropped != null) {
                activity.setResult(android.app.Activity.RESULT_OK, new Intent().putExtra("EXTRA_PHOTO_PATH", cropped));
                activity.finish();
                return;
            }
            Bitmap bitmap = ((ChatWallpaperUiState.Success) state).getBitmap().orNull();
            if (bitmap == null) return;
            activity.binding.cropImageView.setImageBitmap(bitmap);
            activity.binding.cropImageView.setFixedAspectRatio(true);
            activity.binding.cropImageView.setAspectRatio(width, height);
            activity.viewModel.setCropSource(activity.binding.cropImageView::getCroppedImage);
        } else if (state instanceof ChatWallpaperUiState.Error) {
            Log.w("ChatWallpaperCropper", "photo not cropped", ((ChatWallpaperUiState.Error) state).getError());
            activity.finish();
        }
    }
}
