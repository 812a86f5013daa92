package lib;

import com.google.gson.Gson;

/** A game handed on by the games grid, as JSON (Gson). */
public class EntitySerializer {
    private final Gson gson = new Gson();

    public String toJson(Object entity) {
        return gson.toJson(entity);
    }
}
