package com.sysabex.bip.ui.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import com.sysabex.bip.image.ImageLoader;
import com.sysabex.bip.image.ImageRequest;

import unnamed.LetterAvatar;

/**
 * The contact's picture shown large, titled with the contact's name; opened by tapping an avatar in the contact,
 * conversation and search lists. Without a picture (or for someone not on the app) it shows the letter avatar.
 */
public class ContactAvatarDialog extends com.sysabex.bip.theme.dialogs.BipThemeDialog {

    private static final int SIZE_DP = 280;

    public ContactAvatarDialog(Context context, String name, String jid) {
        this(context, name, jid, null, true);
    }

    public ContactAvatarDialog(Context context, String name, String jid, String avatarUrl) {
        this(context, name, jid, avatarUrl, true);
    }

    public ContactAvatarDialog(Context context, String name, String jid, String avatarUrl, boolean isMember) {
        super(context);
        setTitle(TextUtils.isEmpty(name) ? jid : name);
        setCanceledOnTouchOutside(true);
        int size = Math.round(SIZE_DP * context.getResources().getDisplayMetrics().density);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setOnClickListener(v -> dismiss());
        setContentView(image, new ViewGroup.LayoutParams(size, size));

        ImageRequest request = new ImageRequest(image, jid);
        request.placeholder = new LetterAvatar(context, Color.WHITE, size).createDrawable(TextUtils.isEmpty(name) ? jid : name);
        if (isMember) {
            request.url = avatarUrl;
            if (TextUtils.isEmpty(avatarUrl)) request.path = ImageLoader.getAvatarURL(jid, null, false);
        }
        ImageLoader.load(request, null);
    }
}
