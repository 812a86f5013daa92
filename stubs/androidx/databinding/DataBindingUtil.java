// Stand-in for androidx.databinding.DataBindingUtil (databinding-runtime, not served by the registries).
// The real library finds the binding class through a generated mapper; here the layout's name is turned
// into the generated class name (dialog_choose_phone -> DialogChoosePhoneBindingImpl, else ...Binding)
// and looked up in the databinding package of each module that has generated bindings.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;

public final class DataBindingUtil {
    /** Modules whose layouts have generated data-binding classes (what the generated mapper lists). */
    static final String[] MODULE_PACKAGES = {"com.eltetra", "com.sysabex.bip", "com.sysabex.core_ui"};

    private DataBindingUtil() {
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) {
            root = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(root, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bind(content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) return (T) existing;
        String name = className(root.getResources().getResourceEntryName(layoutId));
        for (String pkg : MODULE_PACKAGES) {
            for (String suffix : new String[]{"BindingImpl", "Binding"}) {
                try {
                    Class<?> c = Class.forName(pkg + ".databinding." + name + suffix);
                    if (java.lang.reflect.Modifier.isAbstract(c.getModifiers())) continue;
                    Constructor<?> ctor = c.getConstructor(View.class, DataBindingComponent.class);
                    return (T) ctor.newInstance(root, null);
                } catch (ClassNotFoundException | NoSuchMethodException e) {
                    // not this module's, try the next
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new IllegalArgumentException("No data binding for layout " + name);
    }

    private static String className(String layoutName) {
        StringBuilder sb = new StringBuilder();
        for (String part : layoutName.split("_")) {
            if (part.isEmpty()) continue;
            sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return sb.toString();
    }
}
