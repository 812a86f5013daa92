package common;

/** A sticker image's fade between loads; the image views keep one (nothing reads it yet). */
public final class ImageTransition {
}
