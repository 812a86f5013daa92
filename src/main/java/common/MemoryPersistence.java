package common;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

/** The Gson the games entities read and write their fields with (its type adapters). */
public class MemoryPersistence {
    private final Gson gson;

    public MemoryPersistence(Gson gson) {
        this.gson = gson;
    }

    public <T> TypeAdapter<T> getAdapter(TypeToken<T> type) {
        return gson.getAdapter(type);
    }
}
