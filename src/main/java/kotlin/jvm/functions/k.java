package kotlin.jvm.functions;

/** The click handler a list hands to its rows (the rows keep it; what each calls on it is the row's own). */
public interface k {
}
