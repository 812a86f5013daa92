package com.sysabex.bip.ui.chat;

import android.content.Context;
import androidx.appcompat.app.AppCompatDialog;
import android.view.WindowManager;

import com.sysabex.bip.R;
import com.sysabex.bip.stickercaps.sticker.views.StickerBrowserView;

public class ChatBottomPanelDialog extends AppCompatDialog
{
    public StickerBrowserView stickerBrowserView;
    
    ChatBottomPanelDialog(final Context context, final int height) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.setContentView(R.layout.bottom_menu_dialog_layout);
        this.stickerBrowserView = (StickerBrowserView)this.findViewById(R.id.rm_stickerBrowserView);
        this.getWindow().setFlags(32, 32);
        this.getWindow().setFlags(262144, 262144);
        this.getWindow().setFlags(131072, 131072);
        this.getWindow().clearFlags(2);
        this.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        final WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.width = -1;
        attributes.height = height;
        attributes.gravity = 8388691;
        attributes.dimAmount = 0.0f;
        attributes.type = 1003;
    }
}
