package common;

import com.google.gson.Gson;

/** The games screens' JSON (Gson): a game handed on in an event is written as its JSON. */
public class JsonConverter {
    private final Gson gson = new Gson();

    public Object fromJson(java.io.Reader json, java.lang.reflect.Type type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
