/*
 * Translucent dialog anchored to the bottom that hosts a sticker browser across the full width at
 * a height the caller chooses. The constructor inflates the layout and looks up the
 * StickerBrowserView. It then sets up the window so touches outside go to the window behind and
 * are also reported here. FLAG_ALT_FOCUSABLE_IM inverts the window's relation to the input method,
 * and nothing behind is dimmed.
 */
package com.sysabex.bip.ui.chat;

import android.content.Context;
import androidx.appcompat.app.AppCompatDialog;
import android.view.Gravity;
import android.view.WindowManager;

import com.sysabex.bip.R;
import com.sysabex.bip.stickercaps.sticker.views.StickerBrowserView;

public class ChatBottomPanelDialog extends AppCompatDialog
{
    public StickerBrowserView stickerBrowserView;
    
    ChatBottomPanelDialog(final Context context, final int height) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        // The content view must be set before findViewById, or the sticker browser lookup finds
        // nothing.
        this.setContentView(R.layout.bottom_menu_dialog_layout);
        this.stickerBrowserView = (StickerBrowserView)this.findViewById(R.id.rm_stickerBrowserView);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Dimming is switched off twice, by clearing FLAG_DIM_BEHIND here and by setting dimAmount
        // to zero below.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        final WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is taken in pixels, as WindowManager.LayoutParams expects.
        attributes.height = height;
        attributes.gravity = Gravity.BOTTOM | Gravity.START;
        attributes.dimAmount = 0.0f;
        attributes.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
    }
}
