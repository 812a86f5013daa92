package unnamed;

/** Told by AudioPlayerManager what happens to the audio it plays, by packet id. */
public interface PlayerListener {
    void onProgressChanged(String pid, int progress);

    void onPlayerPaused(String pid);

    void onPlayerReleased(String pid);

    void onPlayerStarted(String pid);

    void onPlayerStopped(String pid);
}
