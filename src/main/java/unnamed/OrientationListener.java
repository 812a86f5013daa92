package unnamed;

/** Watches the device's turns while the video screen waits for them. */
public interface OrientationListener {
    void enable();

    void disable();
}
