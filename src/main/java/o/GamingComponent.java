/*
 * Fetches one games page per subscription and returns it wrapped in a GamingContract.Result.
 * loadGames puts all the work in a callable, so the network call runs only on subscription and on
 * the subscriber's scheduler. fetch builds the URL from the server address, then adds the screen
 * state's load parameters, the app info and the session key, each only when present. The body is
 * parsed with Gson.
 */
package o;

import com.google.gson.Gson;

import java.io.IOException;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the games page (sliders, games by category, logos) from the games server: GET "games" at the server's
 * address with the user, token and the app's info as query parameters. A failed or unreadable answer is the
 * result's list error.
 */
public class GamingComponent {
    private final OkHttpClient client;
    private final String serverUrl;
    private final SessionKeys sessionKey;

    public GamingComponent(OkHttpClient client, String serverUrl, SessionKeys sessionKey) {
        // Without a client, a default OkHttpClient is made so that calls can still be sent.
        this.client = client != null ? client : new OkHttpClient();
        this.serverUrl = serverUrl;
        this.sessionKey = sessionKey;
    }

    public Observable<GamingContract.Result> loadGames(AppInfo.ScreenState state) {
        return Observable.fromCallable(() -> {
            GamingContract.Result result = new GamingContract.Result();
            try {
                result.listResult = fetch(state);
            } catch (IOException | RuntimeException e) {
                result.listError = e;
            }
            return result;
        });
    }

    private GamingContract.ListResult fetch(AppInfo.ScreenState state) throws IOException {
        // A null or unparsable address throws here, before any request is sent.
        HttpUrl base = serverUrl == null ? null : HttpUrl.parse(serverUrl);
        if (base == null) {
            throw new IOException("no games server address");
        }
        HttpUrl.Builder url = base.newBuilder().addPathSegment("games");
        if (state.loadParams != null) {
            url.addQueryParameter("userId", state.loadParams.userId).addQueryParameter("token", state.loadParams.token);
        }
        if (state.appInfo != null) {
            url.addQueryParameter("version", state.appInfo.version).addQueryParameter("deviceId", state.appInfo.deviceId)
                    .addQueryParameter("lang", state.appInfo.language).addQueryParameter("os", state.appInfo.osVersion);
        }
        if (sessionKey != null) {
            url.addQueryParameter("session", sessionKey.name);
        }
        // try-with-resources closes the response on every path, including when the HTTP error is
        // thrown.
        try (Response response = client.newCall(new Request.Builder().url(url.build()).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("games list: HTTP " + response.code());
            }
            GamingContract.ListResult list = new Gson().fromJson(response.body().string(), GamingContract.ListResult.class);
            // Gson gives null for an empty body, and that case is reported as an error here.
            if (list == null) {
                throw new IOException("games list: empty answer");
            }
            return list;
        }
    }
}
