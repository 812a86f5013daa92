/*
 * Shows a preview bar for a message being edited, with formatted message text, an optional rounded
 * thumbnail and a close button. The constructor inflates the layout and caches the three child
 * views. bindData fills the text and the thumbnail, and setOnCloseButtonClickListener wires the
 * close button. applyTheme rebuilds the background each time a theme is applied.
 */
package com.sysabex.bip.ui.chat.uimodules;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.sysabex.bip.R;
import com.sysabex.bip.stickers.ui.util.ThumbnailLoadListener;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.ThemeDrawableBuilder;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.widgets.BipThemeConstraintLayout;
import com.sysabex.bip.ui.chat.text.MessageTextFormatter;
import com.sysabex.bip.ui.chat.text.model.TextData;
import com.sysabex.biputil.glide.GlideRequests;
import com.sysabex.biputil.imageops.CornerTransformation;
import com.sysabex.biputil.imageops.RoundedCornersTransformation;
import com.sysabex.biputil.ViewUtils;

@StabilityInferred(parameters = 0)
public final class EditMessagePreview extends BipThemeConstraintLayout {

    /**
     * Center-crops first and then rounds all four corners by 6dp. bindData reuses this one
     * instance for every thumbnail load.
     */
    public final MultiTransformation roundedCornersTransform;

    public final ImageView closeButton;
    /**
     * Holds the last listener passed to setOnCloseButtonClickListener. It is still null while the
     * constructor runs.
     */
    public OnClickListener closeClickListener;
    public final TextView messageText;
    public final ImageView thumbnail;

    public EditMessagePreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditMessagePreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        NullChecks.checkNotNullParameter(context, "context");

        // A corner radius of 6dp, converted to pixels for the current screen density.
        int cornerVal = ViewUtils.dpToPx(6.0F);
        roundedCornersTransform = new MultiTransformation<>(
                new CenterCrop(), new CornerTransformation(cornerVal, RoundedCornersTransformation.CornerType.ALL)
        );
        // Inflating with attachToRoot true makes this view the parent of the layout. The
        // findViewById lookups below search its new children, so they must come after this line.
        LayoutInflater.from(context).inflate(R.layout.edit_message_preview, this, true);
        View closeView = findViewById(R.id.iv_close);
        NullChecks.checkNotNullExpressionValue(closeView, "findViewById(...)");
        closeButton = (ImageView) closeView;
        setOnClickListener(closeClickListener);
        View messageView = findViewById(R.id.tv_editable_message);
        NullChecks.checkNotNullExpressionValue(messageView, "findViewById(...)");
        messageText = (TextView) messageView;
        View thumbnailView = findViewById(R.id.iv_thumbnail);
        NullChecks.checkNotNullExpressionValue(thumbnailView, "findViewById(...)");
        thumbnail = (ImageView) thumbnailView;
    }

    @Override
    public final void applyTheme(Theme theme) {
        NullChecks.checkNotNullParameter(theme, "theme");
        super.applyTheme(theme);
        // The background uses the theme manager's current theme rather than the theme argument. It
        // is resolved through the incoming-reply background attribute.
        ThemeDrawableBuilder themeDrawableBuilder = new ThemeDrawableBuilder(null, ThemeManager.INSTANCE.getCurrentTheme());
        themeDrawableBuilder.setAttr(R.attr.themeChatIncomingReplyBackground);
        setBackground(themeDrawableBuilder.build());
    }

    /**
     * A null listener is rejected by the parameter check. Otherwise the listener is stored and
     * attached to the close button; the null-button branch always throws.
     */
    public final void setOnCloseButtonClickListener(final OnClickListener closeButtonClickListener) {
        NullChecks.checkNotNullParameter(closeButtonClickListener, "closeButtonClickListener");
        closeClickListener = closeButtonClickListener;
        ImageView imageView = closeButton;
        if (imageView != null) {
            imageView.setOnClickListener(closeButtonClickListener);
        } else {
            NullChecks.throwUninitializedPropertyAccessException("ivClose");
            throw null;
        }
    }

    /**
     * A null text clears the message view. Any other text is formatted together with textData. A
     * null or empty thumbnailUrl clears and hides the thumbnail, and any other URL loads it
     * through Glide. Every branch that finds a view missing ends in a throw.
     */
    public final void bindData(TextData textData, String text, String thumbnailUrl) {
        if (text == null) {
            TextView textView = messageText;
            if (textView != null) {
                textView.setText((CharSequence) null);
            } else {
                NullChecks.throwUninitializedPropertyAccessException("tvEditableMessage");
                throw null;
            }
        } else {
            Context context = getContext();
            NullChecks.checkNotNullExpressionValue(context, "getContext(...)");
            TextView sourceView = messageText;
            if (sourceView == null) {
                NullChecks.throwUninitializedPropertyAccessException("tvEditableMessage");
                throw null;
            }
            // The view's current text color is read first and passed to the formatter as its base
            // color, so the formatted text starts from the color the view already shows.
            CharSequence format = MessageTextFormatter.format(context, text, textData, sourceView.getCurrentTextColor());
            TextView targetView = messageText;
            if (targetView != null) {
                targetView.setText(format);
            } else {
                NullChecks.throwUninitializedPropertyAccessException("tvEditableMessage");
                throw null;
            }
        }
        ImageView imageView = thumbnail;
        if (imageView == null) {
            NullChecks.throwUninitializedPropertyAccessException("ivThumbnail");
            throw null;
        }
        // Both null and zero-length URLs take this branch, so a preview with no media keeps no
        // thumbnail space.
        if (thumbnailUrl == null || thumbnailUrl.length() == 0) {
            imageView.setImageDrawable(null);
            // The view takes no layout space. This branch never makes it
            // visible again.
            imageView.setVisibility(View.GONE);
            imageView.requestLayout();
        } else {
            // The load uses the shared crop-and-round transform and turns off the cross-fade with
            // dontTransition. It reports the outcome to ThumbnailLoadListener with the image view,
            // this layout and mode 1. Visibility is not changed in this branch.
            imageView.requestLayout();
            ((GlideRequests) Glide.with(getContext())).load(thumbnailUrl)
                    .transform(roundedCornersTransform)
                    .transition(DrawableTransitionOptions.withCrossFade().dontTransition())
                    .listener(new ThumbnailLoadListener(imageView, this, 1))
                    .into(imageView);
        }
    }
}
