package com.sysabex.bip.discover.module;

import android.text.TextUtils;

import com.sysabex.bip.image.ImageLoader;
import com.sysabex.bip.image.ImageRequest;
import com.sysabex.biputil.ui.base.components.CircleFrameImageView;

import io.reactivex.functions.Consumer;

/** Case 3: shows the found phone-book photo (else the given avatar url) in an avatar view (a round one shows the alias's letter). */
public final class AvatarConsumer implements Consumer<String> {
    private final String avatar;
    private final android.widget.ImageView view;
    private final String alias;

    public AvatarConsumer(String avatar, int selector, android.widget.ImageView view, String alias) {
        this.avatar = avatar;
        this.view = view;
        this.alias = alias;
    }

    @Override
    public void accept(String photo) {
        if (view instanceof CircleFrameImageView) {
            ((CircleFrameImageView) view).setAlias(alias);
        }
        ImageRequest request = ImageLoader.load(view, null, alias);
        request.setUrl(TextUtils.isEmpty(photo) ? avatar : photo);
        request.circleCrop = true;
        ImageLoader.show(request, null);
    }
}
