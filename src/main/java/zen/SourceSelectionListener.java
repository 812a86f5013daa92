package zen;

/** Hears that a source (by key) was picked or unpicked (IceboardHost.sourceListeners). */
public interface SourceSelectionListener {
    void setSourceSelected(String key, boolean selected);
}
