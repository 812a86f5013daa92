package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;

/**
 * Image loading entry under this made-up name: with/get/getInstance hand on to Glide's request manager
 * for the context, view or screen. Callers also reach the Kotlin null checks through this name
 * (inherited from NullChecks, plus the forms only they use).
 */
public class ImageLoader extends NullChecks {

    protected ImageLoader() {
    }

    /** A feed image loader's own work (its subclasses bind one image into one view): show the image at this address. */
    public void setUrl(String url) {
    }

    /** A cached loader's work: load the image at this address into the holder. A loader without a cache refuses. */
    public void load(String url, zen.ImageHolder holder) {
        throw new UnsupportedOperationException("no image cache");
    }

    /** A cached loader's work: the holder's load under way is not delivered. */
    public void cancel(zen.ImageHolder holder) {
        throw new UnsupportedOperationException("no image cache");
    }

    /** Drops the image shown and any load under way. */
    public void clear() {
    }

    /** Tints the image shown. */
    public void setColorFilter(int color, android.graphics.PorterDuff.Mode mode) {
    }

    /**
     * The avatar of a chat as a bitmap, loaded now (call off the main thread): from the given address, else the
     * one its conversation row holds; round when asked. Null when there is none or it fails to load.
     */
    public static android.graphics.Bitmap loadAvatar(Context context, String jid, String url, boolean round) {
        String address = url;
        if (address == null) {
            com.sysabex.entities.sql.ConversationEntity conversation = o.ConversationQuery.find(context, jid);
            address = conversation == null ? null : conversation.getAvatar();
        }
        if (address == null) {
            return null;
        }
        com.bumptech.glide.RequestBuilder<android.graphics.Bitmap> request = Glide.with(context).asBitmap().load(address);
        if (round) {
            request = request.circleCrop();
        }
        try {
            return request.submit().get();
        } catch (Exception e) {
            return null;
        }
    }

    /** Shows the avatar at the address in the view, round (nothing when there is no address). */
    public static void loadAvatar(Context context, String url, android.widget.ImageView view) {
        if (url != null && view != null) {
            Glide.with(context).load(url).circleCrop().into(view);
        }
    }

    /** Hears a picture loaded by {@link #enqueue}. */
    public interface BitmapListener {
        void onBitmapLoaded(android.graphics.Bitmap bitmap);
    }

    /**
     * Loads the avatar of the request's user (its key, a jid) as a round bitmap in the background, its placeholder when
     * there is none, and hands it to the request's listener on the main thread.
     */
    public static void enqueue(com.sysabex.bip.image.ImageRequest request, Object callback) {
        Context context = request.target instanceof View ? ((View) request.target).getContext() : (Context) request.target;
        io.reactivex.Single.fromCallable(() -> {
            android.graphics.Bitmap bitmap = loadAvatar(context, request.key, request.url, true);
            if (bitmap == null && request.placeholder instanceof Integer) {
                bitmap = android.graphics.BitmapFactory.decodeResource(context.getResources(), (Integer) request.placeholder);
            }
            return java.util.Optional.ofNullable(bitmap);
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    if (bitmap.isPresent() && request.listener instanceof BitmapListener) {
                        ((BitmapListener) request.listener).onBitmapLoaded(bitmap.get());
                    }
                }, error -> common.Logger.logError(1, "ImageLoader", "avatar of " + request.key, error));
    }

    /** The request's user's avatar (its key, a jid) as a Glide load into a view, round, with its placeholder; null without a view. */
    public static o.ImageJob prepare(com.sysabex.bip.image.ImageRequest request) {
        if (!(request.target instanceof View)) {
            return null;
        }
        Object model = request.model() != null ? request.model() : getUrl(request.key);
        com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> builder = Glide.with((View) request.target).load(model).circleCrop();
        if (request.placeholder instanceof Integer) {
            builder = builder.placeholder((Integer) request.placeholder).error((Integer) request.placeholder);
        }
        return new o.ImageJob(builder);
    }

    /** The avatar address its conversation row holds for the chat [jid]; null when there is none. */
    public static String getUrl(String jid) {
        com.sysabex.entities.sql.ConversationEntity conversation =
                o.ConversationQuery.find(com.sysabex.bip.AppContextHolder.getContext(), jid);
        return conversation == null ? null : conversation.getAvatar();
    }

    /** Where a user's avatar picture is kept on the device (its thumbnail beside it). */
    /** getAvatarPath under the name the group's avatar operation calls. */
    public static String getPath(String jid) {
        return getAvatarPath(jid, false);
    }

    public static String getPath(String jid, boolean thumbnail) {
        return getAvatarPath(jid, thumbnail);
    }

    public static String getAvatarPath(String jid, boolean thumbnail) {
        String path = com.sysabex.bip.image.AvatarLoader.getAvatarPath(jid);
        return thumbnail ? path.replace(".jpg", "_thumb.jpg") : path;
    }

    /** The avatar file named by [stored] when there is one, else the user's default one. */
    public static String getAvatarPath(String jid, boolean thumbnail, String stored) {
        return stored != null && !stored.isEmpty() ? stored : getAvatarPath(jid, thumbnail);
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager with(View view) {
        return Glide.with(view);
    }

    public static RequestManager with(Fragment fragment) {
        return Glide.with(fragment);
    }

    /** Glide.with(context) under its short name; a(url) loads, b(w, h) sizes, a(view) shows. */
    public static Request a(Context context) {
        return new Request(Glide.with(context));
    }

    /** A load into a view under short names: a(url) loads, a(tag) keeps a group tag, b(w, h) sizes, a(view) shows. */
    public static final class Request {
        private final RequestManager manager;
        private com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> builder;

        Request(RequestManager manager) {
            this.manager = manager;
        }

        /** A picture for the view, from the url given next; the view shows the placeholder until (or unless) it loads. */
        private android.widget.ImageView view;
        private String url;
        public o.DefaultAvatar placeholder;
        public boolean circular;
        public android.widget.ImageView.ScaleType scaleType;
        public boolean skipMemoryCache;
        /** Whether the picture fades in (Glide's cross-fade; off unless asked). */
        public boolean fadeIn;
        /** Applied to the picture before it is shown (null: none). */
        public com.bumptech.glide.load.Transformation<android.graphics.Bitmap> transformation;
        /** Told once the picture is shown or failed to load. */
        public Listener listener;

        public Request(android.widget.ImageView view, String url) {
            this(view, view.getContext());
            this.url = url;
        }

        public Request(android.widget.ImageView view, Context context) {
            this(Glide.with(context));
            this.view = view;
        }

        public Request url(String url) {
            this.url = url;
            return this;
        }

        public Request a(String url) {
            builder = manager.load(url);
            return this;
        }

        /** The group (e.g. "ScrollTAG") this load belongs to, kept on the request. */
        public Object tag;

        public Request a(Object tag) {
            this.tag = tag;
            return this;
        }

        /** Loads the picture at this size (px). */
        public Request b(int width, int height) {
            builder = builder.override(width, height);
            return this;
        }

        public void a(android.widget.ImageView view) {
            builder.into(view);
        }
    }

    /** Told when a request's picture is done (shown or failed). */
    /** Where a loaded image came from. */
    public enum LoadedFrom { MEMORY, DISK, NETWORK }

    public interface Listener {
        void onAvatarLoadFinished();
    }

    /** An address Glide can load: a web address, a content or file uri, or a file path. */
    /** A chat row's picture request (the search's conversation rows): the jid's avatar, a placeholder by chat type. */
    public static final class LoadRequest {
        public final android.widget.ImageView view;
        public final String jid;
        public String avatarUrl;
        public boolean defaultAvatar;
        public Integer placeholder;
        public String displayName;
        public boolean circular;

        public LoadRequest(android.widget.ImageView view, String jid) {
            this.view = view;
            this.jid = jid;
        }

        public LoadRequest avatar(String url) {
            this.avatarUrl = url;
            return this;
        }
    }

    public static LoadRequest load(android.widget.ImageView view, String jid) {
        return new LoadRequest(view, jid);
    }

    /** Shows the request's picture: the placeholder for a default avatar, else the jid's avatar (its initials while none). */
    public static void display(LoadRequest request) {
        o.ImageLoader2.ImageRequest image = o.ImageLoader2.load(request.view, request.jid, request.displayName)
                .withAvatar(request.defaultAvatar ? null : request.avatarUrl);
        image.circular = request.circular;
        if (request.placeholder != null) image.defaultDrawable = request.placeholder;
        o.ImageLoader2.submit(image);
    }

    /** The placeholder of a chat type: a channel's mark for a channel (6), none (initials) for the others. */
    public static Integer getPlaceholder(int type) {
        return type == 6 ? Integer.valueOf(com.sysabex.bip.R.drawable.ic_channel_default) : null;
    }

    /** A broadcast list (2) and a contact who is no app user (types 0 and 3 without the app) have no own picture. */
    public static boolean isDefaultAvatar(int type, boolean appUser) {
        return type == 2 || ((type == 0 || type == 3) && !appUser);
    }

    /** A channel's picture from its address. */
    public static void loadChannelAvatar(Context context, String url, android.widget.ImageView view) {
        loadUrl(url, view);
    }

    /** A social group's picture from its address. */
    public static void loadSocialAvatar(Context context, String url, android.widget.ImageView view) {
        loadUrl(url, view);
    }

    private static void loadUrl(String url, android.widget.ImageView view) {
        if (view == null || !isLoadable(url)) return;
        o.ImageLoader2.ImageRequest image = o.ImageLoader2.load(view, url, null);
        image.circular = true;
        o.ImageLoader2.submit(image);
    }

    public static boolean isLoadable(String url) {
        if (url == null || url.trim().isEmpty()) return false;
        String lower = url.trim().toLowerCase(java.util.Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("content://")
                || lower.startsWith("file://") || lower.startsWith("/");
    }

    /** Loads the request's url into its view, as the request asks (placeholder, round, scale type, memory cache). */
    public static void load(Request request) {
        if (request.view == null) return;
        if (request.scaleType != null) request.view.setScaleType(request.scaleType);
        com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> builder = request.manager.load(request.url)
                .skipMemoryCache(request.skipMemoryCache);
        if (request.placeholder != null) builder = builder.placeholder(request.placeholder.getResId()).error(request.placeholder.getResId());
        if (request.circular) builder = builder.circleCrop();
        if (request.transformation != null) builder = builder.transform(request.transformation);
        if (request.fadeIn) builder = builder.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
        if (request.listener != null) {
            final Listener listener = request.listener;
            builder = builder.listener(new com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable>() {
                @Override
                public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model,
                        com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable> target, boolean isFirstResource) {
                    listener.onAvatarLoadFinished();
                    return false;
                }

                @Override
                public boolean onResourceReady(android.graphics.drawable.Drawable resource, Object model,
                        com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable> target,
                        com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    listener.onAvatarLoadFinished();
                    return false;
                }
            });
        }
        builder.into(request.view);
    }

    public static RequestManager with(FragmentActivity activity) {
        return Glide.with(activity);
    }

    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }

    public static RequestManager get(Context context) {
        return Glide.with(context);
    }

    public static RequestManager getInstance(Context context) {
        return Glide.with(context);
    }

    public static void checkParameter(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void check(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void checkValue(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void requireNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void throwNpe() {
        throw new NullPointerException();
    }

    public static void reportNull(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }
}
