package com.sysabex.bip.image;

import android.widget.ImageView;

/**
 * One picture to show: the target (an ImageView, or a context for a picture handed to the listener), the key it
 * belongs to (a jid), and where it comes from (url, path or source; the first one set wins in that order). The
 * fields are set by callers under the names they use; ImageLoader reads them.
 */
public class ImageRequest {
    public final Object target;
    public final String key;
    public String url;
    public String path;
    public Object source;
    public String displayName;
    /** A Drawable or a drawable resource id (Integer), shown while loading and when there is no picture. */
    public Object placeholder;
    public int placeholderResId;
    /** A Drawable or a drawable resource id shown when loading fails. */
    public Object errorState;
    /** A Glide RequestListener, told when the picture is ready or failed. */
    public Object listener;
    public ImageView.ScaleType scaleType;
    public boolean animate = true;
    public boolean animated = true;
    public boolean crossFade;
    public boolean cacheable = true;
    public boolean forceLoad;
    public boolean circular;
    public boolean isAvatar;
    public boolean circleCrop;
    public boolean content;
    public boolean isContent;
    public String signature;

    public ImageRequest(Object target, String key) {
        this.target = target;
        this.key = key;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ImageRequest url(String url) {
        this.url = url;
        return this;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    /** A key that changes when the picture behind the same url changes (a new avatar version). */
    public ImageRequest signature(String signature) {
        this.signature = signature;
        return this;
    }

    public ImageRequest build() {
        return this;
    }

    /** Where the picture comes from: url, else path, else source, else the key when it is itself an address. */
    public Object model() {
        if (url != null && !url.isEmpty()) return url;
        if (path != null && !path.isEmpty()) return path;
        if (source != null && !"".equals(source)) return source;
        if (key != null && (key.contains("://") || key.startsWith("/"))) return key;
        return null;
    }
}
