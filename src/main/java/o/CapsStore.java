package o;

/** The caps store service, made by CapsServiceFactory from this interface. */
public interface CapsStore {
}
