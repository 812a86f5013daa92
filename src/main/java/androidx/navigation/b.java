package androidx.navigation;

import android.app.Activity;
import android.view.View;

/**
 * Obfuscated dispatcher of click handlers, picked by index. 6: a screen's toolbar back arrow closes the screen.
 * 13: the sticker settings' value row (the popular packs) opens the popular packs picker. 28: the player bar's button
 * plays or pauses its media view.
 */
public final class b implements View.OnClickListener {
    private final Object target;
    private final int index;

    public b(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (index == 6) {
            ((Activity) target).finish();
            return;
        }
        if (index == 28) {
            com.sysabex.bip.ui.chat.gallery.preview.MediaView mediaView =
                ((com.sysabex.bip.ui.chat.gallery.preview.MediaControllerView) target).mediaView;
            if (mediaView != null) {
                if (mediaView.isPlaying()) {
                    mediaView.pause();
                } else {
                    mediaView.play();
                }
            }
            return;
        }
        if (index == 13) {
            ((com.sysabex.bip.stickers.settings.ValueViewHolder) target).listener.invoke(com.sysabex.bip.stickers.settings.ShowStickerPacks.INSTANCE);
            return;
        }
        throw new IllegalArgumentException("no handler " + index);
    }
}
