package o;

/** Gets the media events of one editor page. */
public interface MediaEventListener {
    void onMediaEvent(MediaEvent event);
}
