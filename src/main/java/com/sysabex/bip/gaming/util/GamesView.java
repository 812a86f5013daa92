/*
 * A compound view that inflates a layout with an image and a caption; setText fills the caption
 * and setImage loads a URL through Glide into the image. The constructor builds one transformation
 * chain that every image load reuses.
 */
package com.sysabex.bip.gaming.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.gaming.ui.RoundedCornersTransformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sysabex.biputil.glide.GlideRequests;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.MultiTransformation;

public class GamesView extends LinearLayout {

    private final MultiTransformation<Bitmap> transformations;
    private Context context;
    private ImageView imageView;
    private TextView textView;

    public GamesView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Attaching the inflated children to this layout lets the findViewById calls below find
        // them.
        LayoutInflater.from(context).inflate(R.layout.game_custom_view_item, this, true);

        imageView = findViewById(R.id.customImageView);
        textView = findViewById(R.id.customTextView);

        this.context = context;

        // 5 dp becomes pixels, e.g. 10 px at density 2.0; without a context it stays 5 raw pixels.
        int radius = 5;
        if (context != null)
            radius = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, context.getResources().getDisplayMetrics());

        // The center crop runs first, so both corner types are rounded on the already framed
        // bitmap with the same radius.
        transformations = new MultiTransformation<>(
                new CenterCrop(),
                new RoundedCornersTransformation(radius, RoundedCornersTransformation.CornerType.PRIMARY),
                new RoundedCornersTransformation(radius, RoundedCornersTransformation.CornerType.SECONDARY)
        );
    }

    public void setText(String text) {
        textView.setText(text);
    }

    @Override
    public void setMinimumHeight(int minHeight) {
        super.setMinimumHeight(minHeight);
        // The image gets the same minimum height as the whole view.
        imageView.setMinimumHeight(minHeight);
    }

    /**
     * Uses the context saved by the constructor.
     */
    public void setImage(String url)
    {
        ((GlideRequests) Glide.with(context))
                .load(url)
                .transform(transformations)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(imageView);
    }
}
