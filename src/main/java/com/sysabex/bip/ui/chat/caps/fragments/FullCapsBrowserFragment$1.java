/*
 * Fullscreen dialog tied to a FullCapsBrowserFragment. Back press dismisses the dialog from
 * access$2400 and re-enables the control from access$2500, and cancel only re-enables that
 * control. Confirm notifies access$2600, records the selection, then loads the chosen cap as a
 * bitmap into FullCapsBrowserFragment$1$4, which posts it.
 */
package com.sysabex.bip.ui.chat.caps.fragments;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.sysabex.entities.Caps.GalleryCap;

import o.CapsFullscreenDialog;
import o.CapsSelectionTracker;
import com.sysabex.biputil.glide.GlideRequests;
import common.ImageExecutors;
import common.ImageRequestBuilder;

final class FullCapsBrowserFragment$1 extends CapsFullscreenDialog {
    private FullCapsBrowserFragment fragment;

    FullCapsBrowserFragment$1(FullCapsBrowserFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void onBackPressed() {
        // With no dialog held, back press does nothing and the control stays disabled.
        if (FullCapsBrowserFragment.access$2400(this.fragment) != null) {
            FullCapsBrowserFragment.access$2400(this.fragment).dismiss();
            FullCapsBrowserFragment.access$2500(this.fragment).setEnabled(true);
        }
    }

    @Override
    public final void onConfirm() {
        // The cap is read once, so the tracker, the load and the event all use the same value.
        GalleryCap selectedCap = this.fragment.cap;
        FullCapsBrowserFragment.access$2600(this.fragment).onConfirm();
        CapsSelectionTracker.trackSelection(selectedCap);
        ImageRequestBuilder request = ((GlideRequests) Glide.with(this.fragment.getActivity())).asBitmap().load(selectedCap.getUrl());
        request.into(new FullCapsBrowserFragment$1$4(selectedCap), null, request, ImageExecutors.mainThread());
    }

    @Override
    public final void onCancel() {
        FullCapsBrowserFragment.access$2500(this.fragment).setEnabled(true);
    }
}
