package zen;

/** Told when the device goes on or off line. */
public interface NetworkListener {
    void onNetworkChanged(boolean online);
}
