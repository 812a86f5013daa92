package o;

import com.google.gson.Gson;

/** JSON for the app's values kept in preferences (one Gson). */
public class GsonInstance {

    private static final Gson GSON = new Gson();

    public <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public String toJson(Object value) {
        return GSON.toJson(value);
    }
}
