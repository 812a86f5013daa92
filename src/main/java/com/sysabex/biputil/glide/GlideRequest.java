package com.sysabex.biputil.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/** A request of the app's GlideRequests: Glide's RequestBuilder under the generated API's name. */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements common.ImageRequestBuilder, o.BitmapRequestBuilder, o.BitmapRequest<TranscodeType>,
        o.DrawableRequest<TranscodeType> {

    /** Loads into the target with the listener (when given) and the options of another request (the half-height caps browser's form). */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <Y extends com.bumptech.glide.request.target.Target> Y into(Y target, com.bumptech.glide.request.RequestListener listener,
            Object options, java.util.concurrent.Executor executor) {
        RequestBuilder request = options instanceof com.bumptech.glide.request.BaseRequestOptions && options != this
                ? apply((com.bumptech.glide.request.BaseRequestOptions) options) : this;
        if (listener != null) {
            request = request.addListener(listener);
        }
        return (Y) request.into(target);
    }


    private final RequestManager manager;
    /** What the request loads (kept for asBitmap). */
    private Object model;

    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> type,
                 @NonNull Context context) {
        super(glide, requestManager, type, context);
        this.manager = requestManager;
    }

    /** The same file as a bitmap (the older API's load(..).asBitmap()). */
    @NonNull
    public GlideRequest<android.graphics.Bitmap> asBitmap() {
        return (GlideRequest<android.graphics.Bitmap>) manager.asBitmap().load(model);
    }

    /** load(file) as the generated API types it (a GlideRequest). */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@androidx.annotation.Nullable java.io.File file) {
        model = file;
        return (GlideRequest<TranscodeType>) super.load(file);
    }

    /** thumbnail(request) for a request of the app's GlideRequests (null: none). */
    @NonNull
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> thumbnail(@androidx.annotation.Nullable o.DrawableRequest<TranscodeType> request) {
        return (GlideRequest<TranscodeType>) super.thumbnail((RequestBuilder<TranscodeType>) request);
    }

    /** applyDefaults under the name the older SMS list's rows call. */
    @NonNull
    public GlideRequest<TranscodeType> applyDefaultOptions() {
        return applyDefaults();
    }

    /** The options the app's service icons load with: centre-cropped in their square. */
    @NonNull
    public GlideRequest<TranscodeType> applyDefaults() {
        return (GlideRequest<TranscodeType>) centerCrop();
    }

    /** load(url) as the generated API types it (a GlideRequest). */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@androidx.annotation.Nullable String string) {
        model = string;
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    /**
     * Loads into the caps screens' target, with the request's own options (the same request); Glide delivers the
     * result on the main thread, the executor those callers hand in.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void into(unnamed.ImageTarget target, Object listener, common.ImageRequestBuilder options,
            java.util.concurrent.Executor executor) {
        RequestBuilder request = listener instanceof com.bumptech.glide.request.RequestListener
                ? addListener((com.bumptech.glide.request.RequestListener) listener) : this;
        request.into((com.bumptech.glide.request.target.Target) target);
    }

    /** transform(t) as the generated API types it (a GlideRequest; the discover cards round their pictures so). */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> transform(@NonNull com.bumptech.glide.load.Transformation<android.graphics.Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }

    /** override(width, height) as the generated API types it (a GlideRequest). */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> override(int width, int height) {
        return (GlideRequest<TranscodeType>) super.override(width, height);
    }

    /** signature, dontAnimate, transition and error as the generated API types them (a GlideRequest). */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> signature(@NonNull com.bumptech.glide.load.Key signature) {
        return (GlideRequest<TranscodeType>) super.signature(signature);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> dontAnimate() {
        return (GlideRequest<TranscodeType>) super.dontAnimate();
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> transition(
            @NonNull com.bumptech.glide.TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> error(int resourceId) {
        return (GlideRequest<TranscodeType>) super.error(resourceId);
    }
}
