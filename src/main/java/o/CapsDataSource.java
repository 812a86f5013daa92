package o;

/** A source of caps for the caps repository (the device store, the memory cache); the sticker/caps DI module provides them. */
public interface CapsDataSource {
}
