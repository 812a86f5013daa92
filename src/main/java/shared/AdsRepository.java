/*
 * Fetches a tag's ads each time the returned stream is subscribed, with a blocking HTTP call, and
 * parses the body with Gson into a list of AdsEntity.
 */
package shared;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sysabex.entities.ads.AdsEntity;

import java.util.List;

import io.reactivex.Observable;
import o.PreferenceStore;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The ads of a tag from the ad server ("ads_base_url" setting, GET ads?tag=...): a JSON list of AdsEntity. */
public class AdsRepository {
    private final OkHttpClient client = new OkHttpClient();

    public ReactiveStream<List<AdsEntity>> getAds(String tag) {
        return new ReactiveStream<>(Observable.fromCallable(() -> {
            // The base address is read at subscription, not when getAds is called, so a changed
            // setting applies to the next subscription; a base ending in /api/ with tag "home"
            // gives .../api/ads?tag=home.
            HttpUrl url = HttpUrl.get(PreferenceStore.getString("ads_base_url", null)).newBuilder()
                    .addPathSegment("ads").addQueryParameter("tag", tag).build();
            // try-with-resources closes the response; a non-2xx reply throws an IOException naming
            // the code, which ends the stream with an error.
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("ads " + response.code());
                }
                List<AdsEntity> ads = new Gson().fromJson(response.body().string(), new TypeToken<List<AdsEntity>>() {}.getType());
                return ads;
            }
        }));
    }
}
