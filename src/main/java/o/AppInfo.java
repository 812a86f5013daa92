package o;

/** What the games server is told of the app and device (version, device id, language, platform, OS, network, model). */
public class AppInfo {
    public String version;
    public String deviceId;
    public String language;
    public String platform;
    public String osVersion;
    public String network;
    public String device;

    /** The games screen's request: the app's info and the user's load parameters. */
    public static class ScreenState {
        public AppInfo appInfo;
        public GamingContract.LoadParams loadParams;
    }
}
