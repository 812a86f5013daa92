package o;

import com.google.gson.TypeAdapterFactory;

import java.util.ArrayList;
import java.util.List;

/** The type adapter factories a GsonSettings registers (plain and for type hierarchies). */
public final class FactoryRegistry {
    public List<TypeAdapterFactory> factories = new ArrayList<>();
    public List<TypeAdapterFactory> hierarchyFactories = new ArrayList<>();

    public FactoryRegistry copy() {
        FactoryRegistry copy = new FactoryRegistry();
        copy.factories = new ArrayList<>(factories);
        copy.hierarchyFactories = new ArrayList<>(hierarchyFactories);
        return copy;
    }
}
