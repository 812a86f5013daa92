package common;

import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * The adapter a games entity writes a field's value with: that of the value's own class where it is a plain class
 * (a subclass keeps its fields), else that of the field's declared type.
 */
public final class TypeAdapterResolver {
    private TypeAdapterResolver() {
    }

    public static TypeAdapter resolve(MemoryPersistence gson, Type declared, Object value) {
        return resolve(gson, TypeToken.get(declared), value);
    }

    public static TypeAdapter resolve(MemoryPersistence gson, TypeToken<?> declared, Object value) {
        Type runtime = value != null && declared.getType() instanceof Class && !((Class<?>) declared.getType()).isPrimitive()
                ? value.getClass() : declared.getType();
        return gson.getAdapter(TypeToken.get(runtime));
    }
}
