package o;

import androidx.fragment.app.Fragment;

import org.androidannotations.api.builder.FragmentBuilder;

/**
 * The builder of a generated fragment: it is nested in the generated class (Foo_.FragmentBuilder), which build()
 * makes, with the builder's arguments.
 */
public abstract class GeneratedFragmentBuilder<I extends GeneratedFragmentBuilder<I, F>, F extends Fragment> extends FragmentBuilder<I, F> {

    @Override
    @SuppressWarnings("unchecked")
    public F build() {
        try {
            F fragment = (F) getClass().getEnclosingClass().getDeclaredConstructor().newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
