/*
 * Inflates the avatar cropper layout and binds its crop view, close and rotate icons, done button
 * and page title. It fails fast if any required view is missing. inflate looks up each view by id
 * in a fixed order and builds the binding only when all of them are found. The root view is cast
 * to RelativeLayout, and getRoot returns that same root.
 */
package com.sysabex.bip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.cropper.CropImageView;
import com.sysabex.bip.R;

public final class AvatarCropperBinding implements ViewBinding {
    public final CropImageView cropImageView;
    public final AppCompatImageView ivClose;
    public final AppCompatImageView ivRotate;
    public final RelativeLayout rootView;
    public final AppCompatTextView tvDone;
    public final AppCompatTextView tvPageTitle;

    /**
     * Only stores the views it is given and does no lookup or null check. Callers other than
     * inflate must therefore pass views that are already found.
     */
    public AvatarCropperBinding(RelativeLayout relativeLayout, CropImageView cropImageView,
                                 AppCompatImageView appCompatImageView,
                                 AppCompatImageView appCompatImageView2,
                                 AppCompatTextView appCompatTextView,
                                 AppCompatTextView appCompatTextView2) {
        this.rootView = relativeLayout;
        this.cropImageView = cropImageView;
        this.ivClose = appCompatImageView;
        this.ivRotate = appCompatImageView2;
        this.tvDone = appCompatTextView;
        this.tvPageTitle = appCompatTextView2;
    }

    public static AvatarCropperBinding inflate(LayoutInflater layoutInflater) {
        // Inflated with no parent and attachToRoot false, so the caller has to attach the returned
        // root itself.
        View inflate = layoutInflater.inflate(R.layout.avatar_cropper, null, false);
        // i always holds the id of the view being looked up at that moment, so the exception below
        // names the first missing view.
        int i = R.id.cropImageView;
        CropImageView cropImageView = (CropImageView) ViewBindings.findChildViewById(inflate,
                R.id.cropImageView);
        if (cropImageView != null) {
            i = R.id.header_view;
            // header_view must exist in the layout but is not kept in the binding.
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate,
                    R.id.header_view);
            if (linearLayout != null) {
                i = R.id.iv_close;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.iv_close);
                if (appCompatImageView != null) {
                    i = R.id.iv_rotate;
                    AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.iv_rotate);
                    if (appCompatImageView2 != null) {
                        i = R.id.tv_done;
                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_done);
                        if (appCompatTextView != null) {
                            i = R.id.tv_page_title;
                            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_page_title);
                            if (appCompatTextView2 != null) {
                                return new AvatarCropperBinding((RelativeLayout) inflate, cropImageView,
                                        appCompatImageView, appCompatImageView2,
                                        appCompatTextView, appCompatTextView2);
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup fails. For example, if iv_rotate is missing, i equals
        // R.id.iv_rotate and the message ends with that resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        // Returns the RelativeLayout that was passed to the constructor.
        return this.rootView;
    }
}
