package unnamed;

/** Told about a video backend's work; set with IBipVideo.setListener. */
public interface VideoListener {
}
