package com.sysabex.bip.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * Loads a user's, group's or channel's avatar into an image view. A request names the view and the jid; the picture
 * is the request's url (an http address or a local path), else the avatar file stored for the jid
 * ({@link #getAvatarPath}), else the request's placeholder, else the callback's onDefault. Glide does the loading;
 * avatars are round unless the request says otherwise. unnamed/o/core/biputil.avatar AvatarLoader are this class
 * under the names their importers use.
 */
public class AvatarLoader {

    /**
     * Default-argument mask bits of the long load/loadAvatar forms: bit i = the i-th argument after the view takes
     * its default (callers pass 240, 248, 252: the flags, alias and photo in turn).
     */
    private static final int DEFAULT_PHOTO = 1 << 1, DEFAULT_ALIAS = 1 << 2, DEFAULT_TIMS = 1 << 3,
            DEFAULT_GROUP = 1 << 4, DEFAULT_CIRCULAR = 1 << 7;

    protected AvatarLoader() {
    }

    /** What a caller hears back: the stored picture was shown, or there was none and the default is up to it. */
    public abstract static class Callback {
        public void onDefault() {
        }

        public void onLoaded() {
        }
    }

    /** One avatar to show. Fields and setters may be mixed; every setter returns the request. */
    public static class Request {
        public final ImageView view;
        public final String jid;
        public String url;
        public String photoId;
        public String fallbackText;
        public boolean animate = true;
        public boolean circular = true;
        public boolean isGroup;
        public boolean isTimsUser;
        public boolean isParticipant;
        public boolean showPresence = true;
        public boolean cacheEnabled = true;
        public ImageView.ScaleType scaleType;
        /** A Drawable, a drawable resource id (Integer), or an object with a drawable resource (AvatarPlaceholder). */
        public Object placeholder;
        /** What the status screens set: the empty-photo request, whether the account's own photo stands for the jid, and
         *  whether the view follows later changes. The loader reads none of them. */
        public Object request;
        public boolean useAccountProfilePhoto;
        public boolean enableUpdatingViewState;
        public Callback callback;

        public Request(ImageView view, String jid) {
            this.view = view;
            this.jid = jid;
        }

        public Request url(String url) {
            this.url = url;
            return this;
        }

        public Request photoId(String photoId) {
            this.photoId = photoId;
            return this;
        }

        public Request setCircular(boolean circular) {
            this.circular = circular;
            return this;
        }

        public Request b(boolean circular) {
            return setCircular(circular);
        }

        public Request setFallbackText(String text) {
            this.fallbackText = text;
            return this;
        }

        public Request setShowPresence(boolean show) {
            this.showPresence = show;
            return this;
        }

        public Request setScaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public Request setPlaceholder(Object placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        /** The request for a picture loaded elsewhere than its view (round or not). */
        public Request asImageRequest(boolean circular) {
            this.circular = circular;
            return this;
        }

        public Request setCacheEnabled(boolean enabled) {
            this.cacheEnabled = enabled;
            return this;
        }

        public Request setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }
    }

    /** The request form that call screens build for a participant (number and name). */
    public static class AvatarRequest extends Request {
        public AvatarRequest(ImageView view, String jid) {
            super(view, jid);
        }
    }

    // ---- building requests ----------------------------------------------------------------------------------------

    public static Request with(ImageView view, String jid) {
        return new Request(view, jid);
    }

    public static Request newRequest(ImageView view, String jid) {
        return new Request(view, jid);
    }

    public static Request request(ImageView view, String jid, String alias) {
        return new Request(view, jid).setFallbackText(alias);
    }

    public static Request a(ImageView view, String jid, String alias) {
        return request(view, jid, alias);
    }

    public static Request create(ImageView view, String jid, String alias) {
        return request(view, jid, alias);
    }

    public static AvatarRequest createRequest(ImageView view, String jid, String alias) {
        AvatarRequest r = new AvatarRequest(view, jid);
        r.fallbackText = alias;
        return r;
    }

    // ---- loading --------------------------------------------------------------------------------------------------

    public static void b(Request request) {
        load(request);
    }

    /** Loads the request (Glide runs the loading off the main thread, whatever schedulers are given). */
    public static void execute(Request request, Object schedulers) {
        load(request);
    }

    /** Shows the request's avatar in its view (see the class comment for the order of sources). */
    public static void load(Request request) {
        if (request == null || request.view == null) return;
        ImageView view = request.view;
        if (request.scaleType != null) view.setScaleType(request.scaleType);
        Object source = pictureOf(request);
        if (source == null) {
            Glide.with(view).clear(view);
            Drawable placeholder = placeholderOf(view.getContext(), request.placeholder);
            view.setImageDrawable(placeholder);
            if (request.callback != null) request.callback.onDefault();
            return;
        }
        RequestBuilder<Drawable> builder = Glide.with(view).load(source);
        if (request.circular) builder = builder.circleCrop();
        if (!request.animate) builder = builder.dontAnimate();
        builder = builder.diskCacheStrategy(request.cacheEnabled ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE)
                .skipMemoryCache(!request.cacheEnabled);
        Drawable placeholder = placeholderOf(view.getContext(), request.placeholder);
        if (placeholder != null) builder = builder.placeholder(placeholder).error(placeholder);
        final Callback callback = request.callback;
        if (callback != null) {
            builder = builder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean first) {
                    callback.onDefault();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                               DataSource dataSource, boolean first) {
                    callback.onLoaded();
                    return false;
                }
            });
        }
        builder.into(view);
    }

    /** The short form: view, jid, photo url or path, alias (the letter fallback), whether the jid is an app user. */
    /** A member's round picture from its photo url (the version and the default picture are the loader's own). */
    public static void loadCircleAvatar(ImageView view, String jid, long version, String url, int defaultRes) {
        load(view, jid, url, null, true);
    }

    public static void load(ImageView view, String jid, String photo, String alias, boolean isTimsUser) {
        load(view, jid, photo, alias, isTimsUser, false, null, null, true);
    }

    public static void load(ImageView view, String jid, String photo, String alias, boolean isTimsUser,
                            boolean isGroup, Object scheduler, Object listener, boolean circular) {
        Request r = new Request(view, jid).url(photo).setFallbackText(alias).setCircular(circular);
        r.isTimsUser = isTimsUser;
        r.isGroup = isGroup;
        load(r);
    }

    /**
     * The long form as compiled callers pass it: the last argument is the mask of arguments that take their
     * defaults (photo null, alias null, not an app user, not a group, round).
     */
    public static void load(ImageView view, String jid, String photo, String alias, boolean isTimsUser,
                            boolean isGroup, Object scheduler, Object listener, boolean circular, int defaults) {
        load(view, jid,
                (defaults & DEFAULT_PHOTO) != 0 ? null : photo,
                (defaults & DEFAULT_ALIAS) != 0 ? null : alias,
                (defaults & DEFAULT_TIMS) == 0 && isTimsUser,
                (defaults & DEFAULT_GROUP) == 0 && isGroup,
                scheduler, listener,
                (defaults & DEFAULT_CIRCULAR) != 0 || circular);
    }

    /** The request's picture as a Glide load that a caller transforms and hands a target; null without a picture. */
    public static RequestBuilder<Drawable> toRequest(Request request) {
        Object source = pictureOf(request);
        if (source == null || request.view == null) return null;
        com.bumptech.glide.RequestBuilder<Drawable> builder = Glide.with(request.view).load(source);
        if (request.circular) builder = builder.circleCrop();
        return builder.diskCacheStrategy(request.cacheEnabled ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE);
    }

    /** The masked long form under its compiled name (the story viewers list calls it so). */
    public static void load$default(ImageView view, String jid, String photo, String alias, boolean isTimsUser,
                                    boolean isGroup, Object scheduler, Object listener, boolean circular, int defaults) {
        load(view, jid, photo, alias, isTimsUser, isGroup, scheduler, listener, circular, defaults);
    }

    public static void loadAvatar(ImageView view, String jid, String photo, String alias) {
        load(view, jid, photo, alias, false);
    }

    public static void loadAvatar(ImageView view, String jid, String photo, String alias, boolean isTimsUser) {
        load(view, jid, photo, alias, isTimsUser);
    }

    public static void loadAvatar(ImageView view, String jid, String photo, String alias, boolean isTimsUser,
                                  boolean isGroup, o.SchedulerComposer<Object> scheduler) {
        load(view, jid, photo, alias, isTimsUser, isGroup, scheduler, null, true);
    }

    /** The same, with the default picture shown while no avatar is loaded (enableShowDefaultAvatar) or none. */
    public static void loadAvatar(ImageView view, String jid, String photo, String alias, boolean isTimsUser,
                                  boolean isGroup, o.SchedulerComposer<Object> scheduler, boolean enableShowDefaultAvatar) {
        Request r = new Request(view, jid).url(photo).setFallbackText(alias).setCircular(true);
        r.isTimsUser = isTimsUser;
        r.isGroup = isGroup;
        if (enableShowDefaultAvatar) r.setPlaceholder(com.sysabex.bip.R.drawable.ic_default_avatar);
        load(r);
    }

    public static void loadAvatar(ImageView view, String jid, String photo, String alias, boolean isTimsUser,
                                  boolean isGroup, Object scheduler, Object listener, boolean circular) {
        load(view, jid, photo, alias, isTimsUser, isGroup, scheduler, listener, circular);
    }

    public static void loadAvatar(ImageView view, String jid, String photo, String alias, boolean isTimsUser,
                                  boolean isGroup, Object scheduler, Object listener, boolean circular, int defaults) {
        load(view, jid, photo, alias, isTimsUser, isGroup, scheduler, listener, circular, defaults);
    }

    /** The stored avatar of a jid into the view (round). */
    public static void loadAvatar(String jid, ImageView view, Context context) {
        load(new Request(view, jid));
    }

    /**
     * A conference's avatar: the first participant's picture (or its letter) in the view, once subscribed on the
     * main thread. Emits the view.
     */
    /** A conference's picture (its participants' collage) under the name the conference info screen calls. */
    public static io.reactivex.Single<ImageView> loadAvatar(ImageView view, Object theme, String participants,
                                                            java.util.List<String> participantJids) {
        return loadConferenceAvatar(view, theme, participants, participantJids);
    }

    public static io.reactivex.Single<ImageView> loadConferenceAvatar(ImageView view, Object theme, String participants,
                                                                     java.util.List<String> participantJids) {
        String first = participantJids != null && !participantJids.isEmpty() ? participantJids.get(0) : participants;
        return io.reactivex.Single.just(view).doOnSuccess(v -> load(v, first, null, first, true, true, null, null, true));
    }

    /** Clears the view so a recycled row shows no earlier avatar. */
    public static void hide(ImageView view) {
        if (view == null) return;
        Glide.with(view).clear(view);
        view.setImageDrawable(null);
    }

    /** The tag an avatar view keeps so the same picture in the same theme is not loaded again on every bind. */
    public static String getImageTag(Object theme, String key) {
        return String.valueOf(theme == null ? 0 : theme.hashCode()) + "|" + key;
    }

    // ---- stored avatars -------------------------------------------------------------------------------------------

    /** Where the avatar picture of a jid is kept: files/avatars/<jid>.jpg in the app's storage. */
    public static String getAvatarPath(String jid) {
        Context context = com.sysabex.bip.AppContextHolder.INSTANCE.getContext();
        File dir = new File(context.getFilesDir(), "avatars");
        return new File(dir, jid + ".jpg").getAbsolutePath();
    }

    public static boolean hasAvatar(String jid) {
        return !TextUtils.isEmpty(jid) && new File(getAvatarPath(jid)).isFile();
    }

        /** hasAvatar under the name the forward contact rows call. */
    public static boolean b(String jid) {
        return hasAvatar(jid);
    }

    /** A drawable drawn into a bitmap of its own size (1x1 when it has none). */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth()), h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    private static Object pictureOf(Request request) {
        if (!TextUtils.isEmpty(request.url)) return request.url;
        if (!TextUtils.isEmpty(request.jid) && hasAvatar(request.jid)) return new File(getAvatarPath(request.jid));
        return null;
    }

    private static Drawable placeholderOf(Context context, Object placeholder) {
        if (placeholder instanceof Drawable) return (Drawable) placeholder;
        if (placeholder instanceof unnamed.AvatarPlaceholder) placeholder = ((unnamed.AvatarPlaceholder) placeholder).getDrawableRes();
        if (placeholder instanceof Integer && (Integer) placeholder != 0) {
            return androidx.core.content.ContextCompat.getDrawable(context, (Integer) placeholder);
        }
        return null;
    }
}
