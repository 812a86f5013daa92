package common;

import com.google.gson.Gson;

/**
 * A sticker image's fade between loads; the image views keep one (nothing reads it yet). The sticker service uses it
 * as its serializer: {@link #gson} writes and reads the packs it keeps.
 */
public final class ImageTransition {
    public final Gson gson = new Gson();
}
