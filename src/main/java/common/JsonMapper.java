package common;

import com.google.gson.Gson;

/** Maps JSON text to objects (Gson). */
public final class JsonMapper {
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
