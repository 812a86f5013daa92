package o;

/** Base of the generated dialogs' builders (B the builder, F the fragment it stands for). */
public abstract class FragmentBuilderBase<B extends FragmentBuilderBase<B, F>, F> {
}
