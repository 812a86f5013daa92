/*
 * Shows a compact card with a domain, title, body text and an optional photo, drawn at lower alpha
 * when its item is dimmed. setup must run first: it finds the views, takes the image loader and
 * sets the click and long-click listeners. bind fills the views and starts the photo load into a
 * shared ImageHolder. When the useCardColors attribute is set, bind also applies the content's
 * colors and text widths. unbind cancels the load and clears the photo, and onItemStateChanged
 * only refreshes the dimming alpha.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysabex.bip.R;

import res.Injection;

import zen.AnimatorFactory;
import unnamed.PhotoLoadCallback;
import zen.CardLongClickListener;
import zen.ImageHolder;
import zen.BitmapLoadCallback;
import zen.ErrorReporter;
import zen.ViewUtils;
import zen.CardColors;
import zen.CardContext;
import zen.DisplayUtils;
import unnamed.ImageLoader;
import zen.CardContent;

public class SimilarCardView extends AnimatorFactory {

    public Context context;
    /**
     * Comes from the useCardColors XML attribute and defaults to false; when false, bind leaves
     * colors and text widths alone.
     */
    private boolean useCardColors;
    private TextView titleText;
    private TextView bodyText;
    private ImageView photo;
    private TextView domainText;
    private ViewGroup rootLayout;
    private ImageView photoGradient;
    private ImageLoader dataSource;
    /**
     * Listens on imageBinder for the photo load; it is added in bind and removed in unbind.
     */
    private BitmapLoadCallback imageCallback = new PhotoLoadCallback(this);
    private View.OnLongClickListener longClickListener = new CardLongClickListener(this);
    private ImageHolder imageBinder = new ImageHolder(false);

    @Override
    public final void bind(CardContent content) {
        setTag(content);

        ViewUtils.setText(this.domainText, content.getDomain());
        ViewUtils.setText(this.titleText, content.getTitle());
        ViewUtils.setText(this.bodyText, content.getText());

        // The content image URL is used unless it is empty or the literal string "null". A tag on
        // the photo view then names a key into the content's images map, and a non-empty entry
        // there overrides that URL. photoUrl stays null when the layout has no photo view.
        String photoUrl = null;
        if (this.photo != null) {
            String imageTag = content.getImageUrl();
            if (!ErrorReporter.isEmpty(imageTag) && !"null".equals(imageTag)) {
                photoUrl = content.getImageUrl();
            }

            Object tag = this.photo.getTag();
            if (tag != null) {
                String imageUrl = content.getData().images.get(String.valueOf(tag));
                if (!ErrorReporter.isNullOrEmpty(imageUrl)) {
                    photoUrl = imageUrl;
                }
            }
        }

        ViewUtils.setVisibility(this.photo, photoUrl != null ? View.VISIBLE : View.GONE);
        if (this.photo != null && photoUrl != null) {
            // The load fills imageBinder. Whatever bitmap it already holds, possibly none yet, is
            // shown at once, and the listener covers a bitmap that arrives later.
            this.dataSource.load(photoUrl, this.imageBinder);
            this.photo.setImageBitmap(this.imageBinder.getBitmap());
            this.imageBinder.addListener(this.imageCallback);
        }

        this.rootLayout.setAlpha(this.getItemAlpha());

        // This colors pass runs only with useCardColors. An identity comparison with
        // CardColors.DEFAULT chooses between two cases. Non-default colors are applied with the
        // gradient tinted and shown; default colors give black text on the resource background
        // with the gradient hidden.
        if (this.useCardColors) {
            final CardColors colors = content.getData().colors;
            if (!(colors == CardColors.DEFAULT)) {
                ViewUtils.setTint(this.photoGradient, colors.backgroundColor);

                this.setCardBackgroundColor(colors.backgroundColor);
                ViewUtils.setTextColor(this.titleText, colors.textColor);
                ViewUtils.setTextColor(this.bodyText, colors.textColor);
                ViewUtils.setTextColor(this.domainText, colors.textColor);
                ViewUtils.setVisibility(this.photoGradient, View.VISIBLE);
            } else {
                ViewUtils.setTextColor(this.titleText, Color.BLACK);
                ViewUtils.setTextColor(this.bodyText, Color.BLACK);
                ViewUtils.setTextColor(this.domainText, Color.BLACK);
                this.setCardBackgroundColor(this.getContext().getResources().getColor(R.color.zen_card_text_bcg));
                ViewUtils.setVisibility(this.photoGradient, View.GONE);
            }

            final CardColors cardColors = content.getData().colors;
            final ViewGroup.LayoutParams titleParams = this.titleText != null ? this.titleText.getLayoutParams() : null;
            final ViewGroup.LayoutParams bodyParams = this.bodyText != null ? this.bodyText.getLayoutParams() : null;
            // Non-default colors give the title and body the fixed zen_similar_text_width and
            // remove the title's top alignment, since a subject of 0 clears that rule. Default
            // colors restore MATCH_PARENT width and top alignment.
            if (!(cardColors == CardColors.DEFAULT)) {
                final int width =
                        this.getContext().getResources().getDimensionPixelSize(R.dimen.zen_similar_text_width);
                if (titleParams != null) {
                    titleParams.width = width;
                }
                if (bodyParams != null) {
                    bodyParams.width = width;
                }

                if (titleParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) titleParams).addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                }
            } else {
                if (titleParams != null) {
                    titleParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                if (bodyParams != null) {
                    bodyParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }

                if (titleParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) titleParams).addRule(RelativeLayout.ALIGN_PARENT_TOP);
                }
            }
        }
    }

    @Override
    public final void onItemStateChanged() {
        this.rootLayout.setAlpha(this.getItemAlpha());
    }

    public SimilarCardView(Context context) {
        this(context, null);
    }

    public SimilarCardView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SimilarCardView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, Injection.Styleable.SimilarCardView, defStyle, 0);
        this.useCardColors = typedArray.getBoolean(Injection.Styleable.SimilarCardView_useCardColors, false);
        typedArray.recycle();
    }

    /**
     * Returns 0.2 when the bound item is dimmed and 1 otherwise, including when no item is bound.
     */
    private float getItemAlpha() {
        return this.item != null && this.item.dimmed ? 0.2f : 1f;
    }

    /**
     * Gives static access to the photo view for code outside this class.
     */
    public static ImageView getPhoto(SimilarCardView view) {
        return view.photo;
    }

    /**
     * Cancels the pending photo load, drops the listener and resets the holder, then blanks the
     * photo view if the layout has one.
     */
    @Override
    public final void unbind() {
        setTag(null);
        this.dataSource.cancel(this.imageBinder);
        this.imageBinder.removeListener(this.imageCallback);
        this.imageBinder.reset();
        if (this.photo != null) {
            this.photo.setImageBitmap(null);
            DisplayUtils.resetImage(this.photo);
        }
    }

    /**
     * Must run before bind and unbind, which use the loader and the views found here.
     */
    @Override
    public final void setup(CardContext cardContext) {
        this.context = cardContext.context;
        this.dataSource = cardContext.getImageLoader();
        this.titleText = (TextView) this.findViewById(R.id.card_title);
        this.bodyText = (TextView) this.findViewById(R.id.card_text);
        this.photo = (ImageView) this.findViewById(R.id.card_photo);
        this.domainText = (TextView) this.findViewById(R.id.card_domain_text);
        this.rootLayout = (ViewGroup) this.findViewById(R.id.zen_card_root);
        this.photoGradient = (ImageView) this.findViewById(R.id.card_photo_gradient);
        this.setOnClickListener(cardContext.cardClickListener);
        this.setOnLongClickListener(this.longClickListener);
    }

    @Override
    public final void onShown() {
        if (this.item != null) {
            controller.onCardShown(this.item);
        }
    }
}
