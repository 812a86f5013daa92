package o;

import androidx.fragment.app.Fragment;

/** The builder of a generated fragment (Foo_.Builder): build() makes the generated class with the arguments. */
public abstract class FragmentBuilder<I extends FragmentBuilder<I, F>, F extends Fragment> extends GeneratedFragmentBuilder<I, F> {
}
