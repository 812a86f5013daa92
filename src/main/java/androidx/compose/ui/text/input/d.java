package androidx.compose.ui.text.input;

import android.widget.ImageView;

import com.sysabex.bip.image.AvatarLoader;

/** The story privacy list's avatar loader under an obfuscated name: a user's picture address into a row's image. */
public final class d {
    public void a(ImageView target, String url) {
        AvatarLoader.load(AvatarLoader.with(target, null).url(url));
    }
}
