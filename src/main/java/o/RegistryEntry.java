package o;

/** An entry of the service registry (looked up by the data module). */
public interface RegistryEntry {
}
