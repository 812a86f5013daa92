package unnamed;

/** The progress callback a video compression hands to the native compressor. */
public interface CompressListener {
}
