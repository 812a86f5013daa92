package o;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * Glide's AppGlideModule under the member names the app's module overrides: ˊ() is
 * isManifestParsingEnabled, ˊ(Context, u4cfu3b9) is applyOptions. A view-target tag id set
 * through u399u237 is handed on to Glide's ViewTarget once the options are applied.
 */
public abstract class u26au456 extends AppGlideModule {

    public boolean ˊ() {
        return super.isManifestParsingEnabled();
    }

    public void ˊ(Context context, u4cfu3b9 builder) {
        super.applyOptions(context, builder.builder);
    }

    @Override
    public final boolean isManifestParsingEnabled() {
        return ˊ();
    }

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        ˊ(context, new u4cfu3b9(builder));
        if (u399u237.ˏ != null && !u399u237.ˎ) {
            ViewTarget.setTagId(u399u237.ˏ);
            u399u237.ˎ = true;
        }
    }
}
