package o;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapterFactory;

/** Gson's builder under the app's names: the field naming and the registered factories. */
public final class GsonSettings {
    public FieldNamingPolicy fieldNamingPolicy = FieldNamingPolicy.IDENTITY;
    public FactoryRegistry registry = new FactoryRegistry();

    public Gson create() {
        GsonBuilder builder = new GsonBuilder().setFieldNamingPolicy(fieldNamingPolicy);
        for (TypeAdapterFactory factory : registry.factories) builder.registerTypeAdapterFactory(factory);
        return builder.create();
    }
}
