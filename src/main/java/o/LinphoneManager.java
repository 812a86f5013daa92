package o;

import org.linphone.core.Core;

/** The VoIP stack's holder: its core (while one runs) and whether it is registered with the SIP server. */
public class LinphoneManager {
    private static LinphoneManager instance;
    private final Core core;
    private boolean registered;

    public LinphoneManager(Core core) {
        this.core = core;
    }

    public static synchronized void start(Core core) {
        instance = new LinphoneManager(core);
    }

    public static synchronized boolean isInstanceAvailable() {
        return instance != null;
    }

    public static synchronized LinphoneManager getInstance() {
        return instance;
    }

    public static synchronized Core getCoreOrNull() {
        return instance == null ? null : instance.core;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }
}
