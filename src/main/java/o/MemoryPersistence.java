package o;

import com.google.gson.Gson;

/** paho's in-memory message store, which also reads an arrived message's JSON into its payload class (Gson). */
public class MemoryPersistence extends org.eclipse.paho.client.mqttv3.persist.MemoryPersistence {

    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
