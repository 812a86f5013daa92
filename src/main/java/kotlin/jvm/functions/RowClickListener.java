package kotlin.jvm.functions;

/** The click handler a list hands to its rows: a row calls it with the item it stands for. */
public interface RowClickListener {
    void invoke(Object item);
}
