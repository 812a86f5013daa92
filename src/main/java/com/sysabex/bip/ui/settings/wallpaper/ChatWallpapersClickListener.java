package com.sysabex.bip.ui.settings.wallpaper;

import android.content.Intent;
import android.view.View;

import com.sysabex.biputil.ViewUtils;

/** The wallpaper screen's taps, by case: 0 the gallery row (pick an image; its Uri comes back as request 3). */
public final class ChatWallpapersClickListener implements View.OnClickListener {
    private final ChatWallpapersActivity activity;
    private final int which;

    public ChatWallpapersClickListener(ChatWallpapersActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        if (which == 0) {
            Intent pick = new Intent(Intent.ACTION_PICK).setType("image/*");
            ViewUtils.startActivityForResult(activity, pick, 3, true);
        }
    }
}
