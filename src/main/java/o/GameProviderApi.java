package o;

/** The games module: its server address, its session and the loader of the games page. */
public interface GameProviderApi {
    GamingComponent getGamePresenter();

    void setSessionKey(SessionKeys sessionKey);

    void setServerUrl(String serverUrl);
}
