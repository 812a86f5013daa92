package common;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

/** The Gson the games entities read and write their fields with (its type adapters). */
public class MemoryPersistence {
    private final Gson gson;

    /** With a plain Gson (the services list hands its groups on as JSON). */
    public MemoryPersistence() {
        this(new Gson());
    }

    public String serialize(Object value) {
        return gson.toJson(value);
    }

    public MemoryPersistence(Gson gson) {
        this.gson = gson;
    }

    public <T> TypeAdapter<T> getAdapter(TypeToken<T> type) {
        return gson.getAdapter(type);
    }
}
