package shared;

/** Told whether long work (media transfers) is running, so the connection is kept meanwhile. */
public interface CallTimer {

    void setActive(boolean active);
}
