package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/** Glide under its obfuscated name: a(context) = Glide.with, c(resource) = load, then a(view) = into. */
public final class cad {
    private final RequestManager requests;

    private cad(RequestManager requests) {
        this.requests = requests;
    }

    public static cad a(Context context) {
        return new cad(Glide.with(context));
    }

    public static cad c(Context context) {
        return a(context);
    }

    public Request c(String url) {
        return new Request(requests.load(url));
    }

    public Request c(int resourceId) {
        return new Request(requests.load(resourceId));
    }

    /** p() = asBitmap: a bitmap load, then b(model) = load, d(skip) = skipMemoryCache, b(listener) = listener, a(view) = into. */
    public BitmapRequest p() {
        return new BitmapRequest(requests.asBitmap());
    }

    public static final class BitmapRequest {
        private RequestBuilder<android.graphics.Bitmap> builder;

        BitmapRequest(RequestBuilder<android.graphics.Bitmap> builder) {
            this.builder = builder;
        }

        public BitmapRequest b(String model) {
            builder = builder.load(model);
            return this;
        }

        public BitmapRequest d(boolean skipMemoryCache) {
            builder = builder.skipMemoryCache(skipMemoryCache);
            return this;
        }

        public BitmapRequest b(aei<android.graphics.Bitmap> listener) {
            builder = builder.listener(listener);
            return this;
        }

        public void a(ImageView view) {
            builder.into(view);
        }
    }

    /** A load waiting for its target. */
    public static final class Request {
        private final RequestBuilder<Drawable> builder;

        Request(RequestBuilder<Drawable> builder) {
            this.builder = builder;
        }

        /** listener */
        public Request b(aei<Drawable> listener) {
            return new Request(builder.listener(listener));
        }

        /** centerCrop: the grid cells are filled. */
        public Request i() {
            return new Request(builder.centerCrop());
        }

        public void a(ImageView view) {
            builder.into(view);
        }

        /** into a target */
        public void a(aex<Drawable> target) {
            builder.into(target);
        }
    }
}
