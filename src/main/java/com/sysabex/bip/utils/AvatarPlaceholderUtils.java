package com.sysabex.bip.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.RequestOptions;
import com.sysabex.bip.theme.ThemeManager;

/** The picture shown while (or instead of) a contact's avatar loads: one solid colour of the theme. */
public final class AvatarPlaceholderUtils {
    private AvatarPlaceholderUtils() {
    }

    /** kind: the avatar's kind (the contact screens pass 3); the name, when given, is not drawn. */
    public static Drawable createPlaceholder(String name, int kind) {
        return new ColorDrawable(ThemeManager.INSTANCE.getColor(com.sysabex.bip.R.attr.themeHeaderBackground));
    }

    public static RequestOptions createRequestOptions(String name, int kind) {
        Drawable placeholder = createPlaceholder(name, kind);
        return new RequestOptions().placeholder(placeholder).error(placeholder).circleCrop();
    }
}
