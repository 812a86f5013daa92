/*
 * Glide bitmap target for the cap the user picked. Once the image has loaded, it posts a
 * CapsSelectedEvent holding both the cap and the bitmap on the default EventBus. The cap is
 * captured when the target is built, so the event pairs the bitmap with the cap that was
 * requested.
 */
package com.sysabex.bip.ui.chat.caps.fragments;

import android.graphics.Bitmap;

import com.sysabex.entities.Caps.GalleryCap;

import o.CapsSelectedEvent;
import org.greenrobot.eventbus.EventBus;
import o.ImageLoadTarget;
import o.SizeRequester;
import com.bumptech.glide.request.transition.Transition;

final class FullCapsBrowserFragment$1$4 extends ImageLoadTarget {
    private GalleryCap cap;

    FullCapsBrowserFragment$1$4(GalleryCap cap) {
        super();
        this.cap = cap;
    }

    @Override
    public final void onResourceReady(Object o, Transition transition) {
        // The cast holds because FullCapsBrowserFragment$1 builds the request with asBitmap.
        Bitmap bitmap = ((Bitmap)o);
        CapsSelectedEvent event = new CapsSelectedEvent();
        event.cap = this.cap;
        event.bitmap = bitmap;
        EventBus.getDefault().post(event);
    }

    @Override
    public final void getSize(SizeRequester requester) {
        // Both dimensions are Integer.MIN_VALUE, which Glide treats as the source image's original
        // size.
        requester.setSize(-2147483648, -2147483648);
    }

    @Override
    public final void onLoadCleared(SizeRequester requester) {
    }
}
