package com.sysabex.bip.gaming.module;

import o.GameProviderApi;
import o.GamingComponent;
import o.SessionKeys;
import okhttp3.OkHttpClient;

/** The games module: the games server's address and session, and the client the app's graph gives it. */
public class GameProvider implements GameProviderApi {
    public OkHttpClient client;
    private String serverUrl;
    private SessionKeys sessionKey;

    @Override
    public GamingComponent getGamePresenter() {
        return new GamingComponent(client, serverUrl, sessionKey);
    }

    @Override
    public void setSessionKey(SessionKeys sessionKey) {
        this.sessionKey = sessionKey;
    }

    @Override
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
