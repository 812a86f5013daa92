package common;

/** A screen the analytics count as a screen view of its own. */
public interface TrackedScreen {
}
