package o;

/** The caps server access, made by CapsServiceFactory from this interface. */
public interface CapsDao {
}
