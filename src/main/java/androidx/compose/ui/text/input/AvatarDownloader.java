package androidx.compose.ui.text.input;

import android.widget.ImageView;

import com.sysabex.bip.image.AvatarLoader;

/** The story privacy list's avatar loader: a user's picture address into a row's image. */
public final class AvatarDownloader {
    public void download(ImageView target, String url) {
        AvatarLoader.load(AvatarLoader.with(target, null).url(url));
    }
}
