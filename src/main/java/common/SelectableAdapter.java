package common;

/** A list whose selected rows the home screens' action mode clears when it closes. */
public interface SelectableAdapter {
    void clearSelection();
}
