package zen;

/** States of the feed's video player, as the video screen and the player report them. */
public enum PlayerState {
    NOT_INITIED, NOT_STATRED, CUED, BUFFERING, PLAYING, PAUSED, ENDED, ERROR
}
