package o;

import com.google.gson.Gson;

/** Gson under its obfuscated name: ı reads a JSON text into a class, or writes an object as JSON. */
public final class aes {

    private final Gson gson = new Gson();

    public <T> T ı(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String ı(Object value) {
        return gson.toJson(value);
    }
}
