/*
 * An image view that loads chat media through Glide and shapes each request by the target
 * MediaState: video with a listener, GIF into a GifPreviewTarget, or a plain image with a
 * placeholder and listener. setState records the request and new state, and skips the load when
 * the state and url are unchanged. onDraw catches a recycled-bitmap drawing exception, resets the
 * state to NONE and replays the stored request once; each successful draw resets retryCount.
 */
package com.sysabex.core_ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import common.Logger;
import com.sysabex.bip.ui.chat.uimodules.GifPreviewTarget;
import com.sysabex.biputil.glide.GlideRequest;
import com.sysabex.biputil.glide.GlideRequests;

import java.util.Objects;

import kotlin.text.StringsKt;

public final class ChatMediaPreview extends AppCompatImageView {

    public enum MediaState { NONE, PLACEHOLDER, IMAGE_THUMBNAIL, IMAGE_ORIGINAL, GIF, VIDEO }

    private static final String TAG = "ChatMediaPreview";
    /**
     * With 1, a second recycled-bitmap failure in a row is rethrown instead of retried.
     */
    private static final int MAX_RETRY_COUNT = 1;

    public final GlideRequests glideRequests;

    /**
     * Count of consecutive recycled-bitmap retries; it is zeroed after every successful draw.
     */
    public int retryCount = 0;

    @NonNull
    public MediaState state = MediaState.NONE;

    /**
     * Arguments of the last started load, replayed by onDraw; it stays null until a setState call
     * gets past its early returns.
     */
    @Nullable
    public MediaRequest request;

    public ChatMediaPreview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        GlideRequests requests = (GlideRequests) Glide.with(context);

        this.glideRequests = requests;
    }

    // Each set bit of defaultsMask replaces the matching argument with null
    public static void setState(ChatMediaPreview preview, @Nullable String url, @NonNull MediaState targetState, @Nullable MultiTransformation transformation, @Nullable DrawableTransitionOptions transition, @Nullable Size size, @Nullable Key signature, @Nullable Drawable placeholder, @Nullable Integer placeholderRes, @Nullable Integer error, @Nullable String galleryId, int defaultsMask
    ) {
        // Bit 0x1 clears url, but bits 0x2 and 0x4 are not checked, so targetState and
        // transformation are never cleared; for example, mask 0x80 only nulls placeholderRes.
        if ((defaultsMask & 0x1) != 0) {
            url = null;
        }
        if ((defaultsMask & 0x8) != 0) {
            transition = null;
        }
        if ((defaultsMask & 0x10) != 0) {
            size = null;
        }
        if ((defaultsMask & 0x20) != 0) {
            signature = null;
        }
        if ((defaultsMask & 0x40) != 0) {
            placeholder = null;
        }
        if ((defaultsMask & 0x80) != 0) {
            placeholderRes = null;
        }
        if ((defaultsMask & 0x100) != 0) {
            error = null;
        }
        if ((defaultsMask & 0x200) != 0) {
            galleryId = null;
        }

        // With no url and no placeholder there is nothing to show, so the view is left unchanged.
        if (((url == null || url.length() == 0)) && ((placeholder == null && placeholderRes == null))) {

            return;

        }

        if (((url == null || url.length() == 0)) && ((galleryId == null
                || galleryId.length() == 0))
                && ((placeholder == null && placeholderRes == null))) {

            preview.setImageResource(error != null ? error.intValue() : 0);
            preview.state = MediaState.PLACEHOLDER;
            return;
        }

        // The same target state with an equal url (two nulls count as equal) returns before a new
        // request is built, so rebinding does not reload.
        if (preview.state == targetState && Objects.equals(
                preview.request != null ? preview.request.url : null,
                url
        )) return;

        // Stored before the load so onDraw can replay it; placeholderRes is not kept, so a replay
        // carries only the placeholder drawable.
        preview.request = new MediaRequest(url, transformation, transition, size, placeholder, signature, galleryId, error );
        // Uses the placeholder if it is a BitmapDrawable with an unrecycled bitmap, else the
        // drawable for placeholderRes, else null; a non-bitmap placeholder with no resource
        // therefore gives null.
        Drawable fallback = placeholder instanceof BitmapDrawable && !((BitmapDrawable) placeholder).getBitmap().isRecycled() ?  placeholder : placeholderRes != null ? ContextCompat.getDrawable(preview.getContext(), placeholderRes) : null;
        // Captured before overwriting so the image listener is told which state is being replaced.
        MediaState prevState = preview.state;
        preview.state = targetState;

            switch (targetState) {
                // Video loads apply size, transformation and error, but not transition or
                // signature.
                case VIDEO: {
                GlideRequest b = preview.glideRequests.load(url).listener(new VideoPreviewListener(url, galleryId, preview, transformation));
                if (size != null) {
                    b = b.override(size.getWidth(), size.getHeight());
                }

                if (transformation != null) {
                    b = b.transform(transformation);
                }
                if (error != null) {
                    b = b.error(error.intValue());
                }

                b.into(preview);
                break;
                }

                case GIF: {
                // GIFs are decoded as GIF with all disk caching, and the target is sized from the
                // view's current width and height, which are 0 before layout.
                GlideRequest b = preview.glideRequests.asGif().load(url).diskCacheStrategy(DiskCacheStrategy.ALL);
                if (transition != null) {
                    b = b.transition(transition);
                }

                if (transformation != null) {
                    b = b.transform(transformation);
                }
                if (size != null) {
                    b = b.override(size.getWidth(), size.getHeight());
                }
                if (signature != null) {
                    b = b.signature(signature);
                }

                b.into(new GifPreviewTarget(preview, preview.getWidth(), preview.getHeight()));
                break;
                }
                // Every other state, including NONE, PLACEHOLDER and both image states, loads as a
                // plain image with the fallback placeholder; error and signature are not applied
                // here.
                default: {
                    GlideRequest b = preview.glideRequests.load(url).placeholder(fallback).addListener(new ImagePreviewListener(preview, prevState, url));
                    if (transition != null) {
                    b = b.transition(transition);
                }
                if (transformation != null) {
                    b = b.transform(transformation);
                }

                if (size != null) {
                    b = b.override(size.getWidth(), size.getHeight());
                }

                b.into(preview);
                }
        }
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        try {

            super.onDraw(canvas);
            // A clean draw resets the count, so a later recycled-bitmap failure gets a fresh
            // retry.
            this.retryCount = 0;

        } catch (Exception e) {
            String msg = e.getMessage();

            // Only a recycled-bitmap failure is retried, matched by its message text; other
            // exceptions fall through to the rethrow.
            if (msg != null && StringsKt.contains(msg, "Canvas: trying to use a recycled bitmap", false)) {
                if (this.retryCount < MAX_RETRY_COUNT) {
                    this.retryCount++;
                    Logger.warn(TAG, "Caught recycled bitmap crash, retrying...", null);
                    MediaState prev = this.state;
                    // Setting NONE first keeps the unchanged-state check in setState from skipping
                    // the reload.
                    this.state = MediaState.NONE;

                    MediaRequest lastRec = this.request;
                    if (lastRec != null) {

                     // The replay targets the state held before the reset; for example, a GIF that
                     // failed to draw is reloaded as a GIF.
                     MediaState prevState = prev;
                    Integer error = lastRec.error;
                    String galleryId = lastRec.galleryId;

                    MultiTransformation transformation = lastRec.transformation;

                    DrawableTransitionOptions transition = lastRec.transition;

                    Size size = lastRec.size;

                    Drawable placeholder = lastRec.placeholder;

                    String url = lastRec.url;
                    Key signature = lastRec.signature;
                    ChatMediaPreview this_ = this;
                    // 0x80 leaves placeholderRes null
                    setState(this_, url, prevState, transformation, transition, size, signature, placeholder, null, error, galleryId, 0x80);
                    }
                    // The exception is swallowed whether or not a stored request existed, so with
                    // no request the failed frame is just dropped.
                    return;
                }
            }

            // Reached for any other exception, or once retryCount has reached MAX_RETRY_COUNT.
            throw e;
        }
    }

    public final MediaState getState() {
        return state;
    }
}
