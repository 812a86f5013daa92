package kotlin.jvm.functions;

/**
 * The no-argument handler a list hands to its rows (a create entry's tap). An abstract class, not an interface, so a
 * Kotlin caller's function goes to the adapters' constructors that take Kotlin functions.
 */
public abstract class a_2 {
    public abstract void invoke();
}
