package o;

import com.bumptech.glide.GlideBuilder;

/** Glide's GlideBuilder as the app's module receives it (u26au456.ˊ(Context, u4cfu3b9)). */
public final class u4cfu3b9 {
    public final GlideBuilder builder;

    public u4cfu3b9(GlideBuilder builder) {
        this.builder = builder;
    }
}
