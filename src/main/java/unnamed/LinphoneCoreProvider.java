package unnamed;

import org.linphone.core.LinphoneCore;

/** The engine under its old API (LinphoneCore), as CoreManager gives it (the build's calls run on the newer Core). */
public final class LinphoneCoreProvider {
    private LinphoneCoreProvider() {
    }

    public static LinphoneCore getCore() {
        return CoreManager.getLc();
    }
}
