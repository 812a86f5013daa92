package shared;

/**
 * One round of the storage configuration sync that follows a new push configuration (ConfigUploadSource asks the
 * account server, ConfigUploadConsumer ends the round); a round is started only when none runs.
 */
public final class ConfigUploader {
    private static volatile boolean running;

    public ConfigUploader() {
        running = true;
    }

    public static boolean isRunning() {
        return running;
    }

    /** The round is over; [configured] tells whether the server gave a storage configuration. */
    void finish(boolean configured) {
        running = false;
        com.sysabex.bip.logger.AppLogger.log("ConfigUploader", "storage configuration synced: " + configured);
    }
}
