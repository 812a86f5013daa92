package o;

/** What a layer of the editor is registered under. */
public interface LayerKey {
}
