/*
 * Sets up Glide for the app. It turns off module discovery from the manifest and sets the view tag
 * id that Glide uses.
 */
package com.sysabex.biputil;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.sysabex.bip.R;

public final class BipGlideModule extends AppGlideModule {
    @Override
    public final boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // This runs before the default options are applied.
        ViewTarget.setTagId(R.id.glide_tag);
        super.applyOptions(context, builder);
    }
}
