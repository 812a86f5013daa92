package o;

/** Gson's type adapter factory under the app's name. */
public interface GsonTypeAdapterFactory extends com.google.gson.TypeAdapterFactory {
}
