package o;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Captures a generic type from an anonymous subclass (new TypeCapture<X>(){}.type), as Gson's TypeToken does. */
public abstract class TypeCapture<T> {
    public final Type type;

    protected TypeCapture() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
