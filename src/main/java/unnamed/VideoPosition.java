package unnamed;

/** Where a video's playing stopped, and its length (milliseconds), kept by the video controller. */
public class VideoPosition {
    public final int position;
    public final int duration;

    public VideoPosition(int position, int duration) {
        this.position = position;
        this.duration = duration;
    }
}
