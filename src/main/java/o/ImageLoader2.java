package o;

import android.graphics.Color;
import android.widget.ImageView;

import com.sysabex.bip.image.ImageLoader;

import unnamed.LetterAvatar;

/**
 * Avatar pictures into image views, as the lists build them: a request for a view and a jid (or picture address),
 * with the name shown as a letter avatar until (or instead of) the picture, then shown through ImageLoader.
 */
public final class ImageLoader2 {

    /** The feed's image cache an ad face loads its pictures through (none for the avatar requests). */
    private final zen.ImageCache cache;

    private ImageLoader2() {
        this.cache = null;
    }

    /** The feed's cache under the type the ad faces hold their loaders by. */
    public ImageLoader2(zen.ImageCache cache) {
        this.cache = cache;
    }

    /** Loads the picture at this address into the holder (the size hint as the cache takes it). */
    public void load(String url, zen.ImageHolder holder, Object sizeHint) {
        cache.load(url, holder, sizeHint);
    }

    /** The holder's load under way is not delivered. */
    public void cancel(zen.ImageHolder holder) {
        cache.cancel(holder);
    }

    /** One avatar to show; callers set the fields they need, then hand it to load/display/submit. */
    public static class ImageRequest {
        public final ImageView view;
        public final String key;
        public String url;
        public String signature;
        public String displayName;
        /** Text for the letter avatar when it differs from the display name. */
        public String placeholderText;
        /** A drawable resource id (Integer) or Drawable shown while loading and when there is no picture. */
        public Object placeholder;
        /** The row's default avatar (a drawable resource id), shown instead of the picture when usePlaceholder. */
        public Integer defaultDrawable;
        public boolean usePlaceholder;
        public boolean useNameFallback;
        public ImageView.ScaleType scaleType;
        public boolean animate = true;
        public boolean circular;
        public boolean circleCrop;
        public boolean rounded;
        public boolean forceLoad;
        public boolean fromCache;

        public ImageRequest(ImageView view, String key) {
            this.view = view;
            this.key = key;
        }

        public ImageRequest url(String url) {
            this.url = url;
            return this;
        }

        public ImageRequest withUrl(String url) {
            return url(url);
        }

        public ImageRequest setUrl(String url) {
            return url(url);
        }

        /** The avatar: its address, or the hash of the jid's current avatar (a new hash loads it afresh). */
        public ImageRequest withAvatar(String avatar) {
            if (avatar != null && (avatar.contains("://") || avatar.startsWith("/"))) {
                url = avatar;
            } else {
                signature = avatar;
            }
            return this;
        }

        com.sysabex.bip.image.ImageRequest toRequest() {
            com.sysabex.bip.image.ImageRequest request = new com.sysabex.bip.image.ImageRequest(view, key);
            Object shown = placeholder;
            if (usePlaceholder && defaultDrawable != null) {
                shown = defaultDrawable;
            } else {
                request.url = url;
            }
            String name = placeholderText != null ? placeholderText : displayName;
            if (shown == null && name != null && !name.isEmpty() && view != null) {
                shown = new LetterAvatar(view.getContext(), Color.WHITE).createDrawable(name);
            }
            request.placeholder = shown;
            request.displayName = displayName;
            request.scaleType = scaleType;
            request.animate = animate;
            request.circleCrop = circular || circleCrop || rounded;
            request.forceLoad = forceLoad;
            request.signature = signature;
            return request;
        }
    }

    /** The avatar of a jid, or the picture at the address given second, with the name for the letter avatar. */
    public static ImageRequest load(ImageView view, String jidOrUrl, String name) {
        boolean isAddress = jidOrUrl != null && (jidOrUrl.contains("://") || jidOrUrl.startsWith("/"));
        ImageRequest request = new ImageRequest(view, jidOrUrl);
        if (isAddress) {
            request.url = jidOrUrl;
        }
        request.displayName = name;
        return request;
    }

    public static ImageRequest createRequest(ImageView view, String jidOrUrl, String name) {
        return load(view, jidOrUrl, name);
    }

    public static ImageRequest newRequest(ImageView view, String jidOrUrl, String name) {
        return load(view, jidOrUrl, name);
    }

    /** The placeholder drawable for a conversation of this context (group and broadcast lists); null: the letter avatar. */
    public static Integer getPlaceholder(int context) {
        return context == 1 || context == 3 ? com.sysabex.bip.R.drawable.ic_group_avatar_placeholder : null;
    }

    /** getPlaceholder under the name the forward rows call. */
    public static Integer getDefaultDrawable(int context) {
        return getPlaceholder(context);
    }

    /**
     * Whether a conversation row shows only a placeholder: broadcast lists (context 3) have no picture, and neither has a
     * person who does not use the app (context 0, not an app user).
     */
    public static boolean usesPlaceholder(int context, boolean isBipUser) {
        return context == 3 || (context == 0 && !isBipUser);
    }

    /** A channel's picture from its address, round. */
    public static void loadChannelAvatar(android.content.Context context, String avatarUrl, ImageView view) {
        ImageRequest request = load(view, avatarUrl, null);
        request.url = avatarUrl;
        request.rounded = true;
        load(request);
    }

    /** Whether a conversation of this context shows a round avatar: nothing tells the contexts apart, the default is kept. */
    public static boolean isCircular(int context, boolean circular) {
        return circular;
    }

    public static ImageRequest request(ImageView view, String jid) {
        return load(view, jid, null);
    }

    /** The jid's avatar with the given placeholder drawable. */
    public static ImageRequest create(ImageView view, String jid, Integer placeholder) {
        ImageRequest request = load(view, jid, null);
        request.placeholder = placeholder;
        return request;
    }

    public static ImageRequest groupRequest(ImageView view, String jid, Integer placeholder) {
        return create(view, jid, placeholder);
    }

    public static void load(ImageRequest request) {
        ImageLoader.load(request.toRequest(), null);
    }

    public static void display(ImageRequest request) {
        load(request);
    }

    public static void submit(ImageRequest request) {
        load(request);
    }
}
