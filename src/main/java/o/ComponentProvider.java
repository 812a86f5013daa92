package o;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * The app's makers of the classes screens look up by type (ComponentProvider.get(Type.class)): a presenter gets a new
 * instance each time; other helper classes are the app's one instance (ServiceLocator's, under the name the pack pages use).
 * An instance is a screen's MVI presenter (the games screen's, GamingPresenter).
 */
public abstract class ComponentProvider implements com.hannesdorfmann.mosby3.mvi.MviPresenter<GamingView, GamingContract.Result> {
    private static final Map<Class<?>, Supplier<?>> FACTORIES = new HashMap<>();

    static {
        FACTORIES.put(LocationPresenter.class, LocationPresenter::new);
    }

    protected ComponentProvider() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        Supplier<?> factory = FACTORIES.get(type);
        if (factory == null) {
            return ServiceLocator.get(type);
        }
        return (T) factory.get();
    }
}
